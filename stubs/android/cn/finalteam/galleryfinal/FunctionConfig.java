// Stand-in for GalleryFinal's cn.finalteam.galleryfinal.FunctionConfig: only the multi-select limit.
package cn.finalteam.galleryfinal;

/**
 * Options of one gallery request. Only the most photos a multi pick may return.
 */
public class FunctionConfig {
    private int mutiSelectMaxSize;

    private FunctionConfig(Builder builder) {
        this.mutiSelectMaxSize = builder.mutiSelectMaxSize;
    }

    public int getMutiSelectMaxSize() {
        return mutiSelectMaxSize;
    }

    public static class Builder {
        private int mutiSelectMaxSize;

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.mutiSelectMaxSize = maxSize;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
