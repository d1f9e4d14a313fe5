package com.dradevan.timdicator;

public final class R {

	private R() {
	}

	public static final class attr {

		private attr() {
		}

		public static final int chosen_circle_color = 0x7f04007b;
		public static final int circle_radius = 0x7f04007d;
		public static final int default_circle_color = 0x7f0400b1;
		public static final int distance_between_circles = 0x7f0400b6;
		public static final int number_of_circles = 0x7f040173;
	}

	public static final class string {

		private string() {
		}

		public static final int app_name = 0x7f11002f;
	}

	public static final class styleable {

		private styleable() {
		}

		public static final int[] Timdicator = {
				0x7f04007b, 0x7f04007d, 0x7f0400b1, 0x7f0400b6, 0x7f040173
		};

		public static final int Timdicator_chosen_circle_color = 0;
		public static final int Timdicator_circle_radius = 1;
		public static final int Timdicator_default_circle_color = 2;
		public static final int Timdicator_distance_between_circles = 3;
		public static final int Timdicator_number_of_circles = 4;
	}
}
