package cn.sharesdk.framework;

/**
 * A stand-in for ShareSDK's Platform, written for this app. No share service is reached from
 * this build: share() reports to the listener that nothing was shared (onError).
 */
public class Platform {

    public static final int SHARE_WEBPAGE = 4;

    /** The action code handed to the listener for a share. */
    private static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE,
                    new IllegalStateException("Sharing to " + name + " is not available on this device"));
        }
    }

    /** The content of a share; nothing is sent, so it keeps none of it. */
    public static class ShareParams {

        public ShareParams() {
        }

        public void setShareType(int shareType) {
        }

        public void setTitle(String title) {
        }

        public void setText(String text) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setUrl(String url) {
        }
    }
}
