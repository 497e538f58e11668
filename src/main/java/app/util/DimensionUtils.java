/*
 * Computes pixel sizes for quiz layouts from the screen metrics in AppUtils and from dimension
 * resources. Each method takes a share of the screen or of a given width, subtracts
 * resource-defined margins, and usually caps the result at a resource maximum.
 */
package app.util;

import android.content.Context;

import com.pribevel.logoquizmc.R;

public class DimensionUtils {
	
	/**
	 * Thirty percent of the screen width, capped by the max dimension. A 1080 px width gives 324,
	 * which a 300 px maximum reduces to 300.
	 */
	public static int getAllQuestionsItemHeight(Context context) {
		int allQuestionsItemHeight;
		int maxHeight = context.getResources().getDimensionPixelSize(R.dimen.all_questions_item_max_height);
		allQuestionsItemHeight = (int) Math.min(AppUtils.getScreenWidth() * 0.3f, maxHeight);
		return allQuestionsItemHeight;
	}
	
	/**
	 * In landscape the height is the shorter side; in portrait it is the width.
	 */
	public static int getShortSideLength(Context context) {
		return AppUtils.isLandscape(context) ? AppUtils.getScreenHeight() : AppUtils.getScreenWidth();
	}

	public static int getMcAnswerItemSize(Context context, int screenWidth, int answerCount) {
		int mcAnswerItemSize;
		int itemSizeMax = context.getResources().getDimensionPixelSize(R.dimen.mc_answer_item_max_height);
		int internalPaddings = context.getResources().getDimensionPixelSize(R.dimen.mc_answer_item_margin) * 2 * answerCount;
		// Each item loses twice the margin. With a width of 1080, a margin of 8 and 4 answers,
		// this is (1080 - 64) / 4 = 254, before the cap. An answerCount of 0 throws
		// ArithmeticException.
		mcAnswerItemSize = (screenWidth - internalPaddings) / answerCount;
		mcAnswerItemSize = Math.min(mcAnswerItemSize, itemSizeMax);
		return mcAnswerItemSize;
	}

	public static int getSolutionLetterSize(Context context, int letterCount, int rightViewWidth) {
		int letterSpacing = context.getResources().getDimensionPixelOffset(R.dimen.solution_view_left_right_letters_margin);
		int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.solution_view_left_right_margin);
		// At least 10 slots are used, so short answers do not get oversized letters and the
		// division below never divides by zero.
		letterCount = Math.max(letterCount, 10);
		int screenWidth = AppUtils.getScreenWidth();
		if (AppUtils.isLandscape(context)) {
			float leftViewWidth = context.getResources().getDimension(R.dimen.header_height);
			// In landscape only 60 percent of the screen width is available, minus the
			// header-height strip and the caller's right view.
			screenWidth =  (int) (AppUtils.getScreenWidth() * 0.6f - leftViewWidth - rightViewWidth);
		}
		// In portrait, with a width of 1080, a letter spacing of 2, a margin of 16 and 6 letters
		// raised to 10: (1080 - 40 - 32) / 10 = 100.
		return (screenWidth - letterCount * 2 * letterSpacing - leftMargin * 2) / letterCount;
	}
}
