package com.ixvenor.eop.login.bean;

/**
 * Result handed back to the page after a picked image is uploaded; it is sent as JSON.
 */
public class WebImagePickBean {
    private boolean success;
    private Data data;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String url;
        private String type;
        private String functionName;
        private String thumbnail;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setFunctionName(String functionName) {
            this.functionName = functionName;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }
}
