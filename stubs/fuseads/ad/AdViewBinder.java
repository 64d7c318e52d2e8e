// Stand-in for the ad SDK (ad services are not rebuilt here):
// which layout a native ad view uses and where its parts go. The stand-in's ads have a title, a
// text and a call to action; the other views keep what the layout gives them.
package fuseads.ad;

public final class AdViewBinder {
    public final int layoutId;
    public final int titleId;
    public final int textId;
    public final int callToActionId;

    private AdViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        titleId = builder.titleId;
        textId = builder.textId;
        callToActionId = builder.callToActionId;
    }

    public static final class Builder {
        private final int layoutId;
        private int titleId;
        private int textId;
        private int callToActionId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleId(int id) {
            titleId = id;
            return this;
        }

        public Builder textId(int id) {
            textId = id;
            return this;
        }

        public Builder callToActionId(int id) {
            callToActionId = id;
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder mainImageId(int id) {
            return this;
        }

        public Builder mediaViewId(int id) {
            return this;
        }

        public Builder adChoicesId(int id) {
            return this;
        }

        public Builder adFlagId(int id) {
            return this;
        }

        public Builder secondaryActionId(int id) {
            return this;
        }

        public Builder privacyIconId(int id) {
            return this;
        }

        public Builder ratingId(int id) {
            return this;
        }

        public AdViewBinder build() {
            return new AdViewBinder(this);
        }
    }
}
