package mabeijianxi.camera.a;

/**
 * Stand-in for the mabeijianxi recorder's string helper.
 */
public class StringUtils {

    /** 是否为空串 */
    public static boolean b(String s) {
        return s == null || s.length() == 0;
    }
}
