package pl.droidsonroids.gif;

public final class R {
	public static final class attr {
		private attr() {
		}

		public static final int freezesAnimation = 0x7f040175;
		public static final int gifSource = 0x7f040178;
		public static final int isOpaque = 0x7f0401b0;
	}

	public static final class styleable {
		private styleable() {
		}

		public static final int[] GifTextureView = { 0x7f040178, 0x7f0401b0 };
		public static final int GifTextureView_gifSource = 0;
		public static final int GifTextureView_isOpaque = 1;
		public static final int[] GifView = { 0x7f040175 };
		public static final int GifView_freezesAnimation = 0;
	}
}
