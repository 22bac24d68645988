/*
 * An immutable pair of a download URL and the file name it is stored under. It can only be created
 * through the nested Builder, because the constructor is private.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher;

/**
 * A file to download: where it comes from and the name it is cached under.
 */
public final class FileDownloadInfo {
    private final String url;
    private final String fileName;

    private FileDownloadInfo(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public static final class Builder {
        private String url;
        private String fileName;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        /**
         * Neither field is checked, so a builder whose setter was never called yields an object
         * whose getter returns null.
         */
        public FileDownloadInfo build() {
            return new FileDownloadInfo(url, fileName);
        }
    }
}
