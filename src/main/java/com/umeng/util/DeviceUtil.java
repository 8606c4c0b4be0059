/*
 * Static helpers for the desktop JVM: the host name and IP address of the local host, that host's
 * hardware address as text, showing a Swing dialog at a fixed size, and the directory the class
 * was loaded from. The lookup methods catch their exceptions, print the stack trace and return an
 * empty string or null instead of throwing.
 */
package com.umeng.util;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;

import javax.swing.JDialog;

public class DeviceUtil {

    /**
     * 获得当前设备的名称
     *
     * @return 设备名称
     */
    public static String getLocalName() {
        // Stays empty when resolving the local host fails.
        String localName = "";
        try {
            localName = InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localName;
    }

    /**
     * 获得当前设备的IP
     *
     * @return 当前设备的IP
     */
    public static String getLocalIp() {
        String localIp = "";
        try {
            localIp = InetAddress.getLocalHost().getHostAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localIp;
    }

    /**
     * Formats the hardware address as upper-case hex pairs joined by "-", so bytes 0x0A and 0xFF
     * give "0A-FF". Returns null on lookup failures and when the interface has no hardware address.
     */
    public static String getLocalMac() {
        InetAddress ia = null;
        try {
            ia = InetAddress.getLocalHost();
            byte[] mac = NetworkInterface.getByInetAddress(ia).getHardwareAddress();
            if (mac == null) {
                return null;
            }

            // Debug output to standard out, here and for each byte below.
            System.out.println("mac数组长度：" + mac.length);
            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < mac.length; i++) {
                if (i != 0) {
                    sb.append("-");
                }
                //字节转换为整数
                int temp = mac[i] & 0xff;
                String str = Integer.toHexString(temp);

                System.out.println("每8位:" + str);
                if (str.length() == 1) {
                    sb.append("0" + str);
                } else {
                    sb.append(str);
                }
            }
            return sb.toString().toUpperCase();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void openDialog(final JDialog dialog) {
        dialog.setSize(600, 400);
        // For a modal dialog, setVisible(true) blocks until the dialog is closed.
        dialog.setVisible(true);
    }

    public static String getProjectPath() {
        java.net.URL url = DeviceUtil.class.getProtectionDomain().getCodeSource().getLocation();
        String filePath = null;
        try {
            // Decoding turns escapes such as %20 in the code-source path back into spaces.
            filePath = URLDecoder.decode(url.getPath(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A decoded /opt/my app/tool.jar becomes /opt/my app/, and getAbsolutePath below then
        // drops the trailing slash, giving /opt/my app.
        if (filePath.endsWith(".jar"))//运行在jar包中时取jar所在目录
            filePath = filePath.substring(0, filePath.lastIndexOf("/") + 1);
        File file = new File(filePath);
        filePath = file.getAbsolutePath();
        return filePath;
    }
}
