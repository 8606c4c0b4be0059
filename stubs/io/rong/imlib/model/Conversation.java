package io.rong.imlib.model;

/**
 * Stand-in for the RongCloud IM SDK (a cloud service that can't be had here): conversation kinds.
 */
public class Conversation {

    public enum ConversationType {
        /**
         * Lacks the SDK's CHATROOM type.
         */
        PRIVATE("private"), DISCUSSION("discussion"), GROUP("group"), SYSTEM("system"),
        PUBLIC_SERVICE("public_service"), APP_PUBLIC_SERVICE("app_public_service");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
