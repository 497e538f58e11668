/*
 * Shows a question's image in a large dialog that closes when its root layout is tapped. onCreate
 * first sets a title-less look and the window size, then finds the two views. It then binds the
 * image layout with the question, its db type code, the premium flag, the LARGE image place and a
 * dark gray background.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.util.AppUtils
import app.util.DimensionUtils
import com.pribevel.customViews.QuestionImageLayout
import com.pribevel.db.models.QuestionModel
import com.pribevel.logoquizmc.R

class QuestionImageDialog(
    context: Context,
    private val dbTypeCode: String,
    private val isPremium: Boolean,
    private val mQuestion: QuestionModel
) : Dialog(context, R.style.QuestionImgDialogTheme) {

    //region SUPPORT METHODS

    private lateinit var mRootLayout: FrameLayout
    private lateinit var mQuestionImageLayout: QuestionImageLayout

    //endregion

    //region OVERRIDES
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_question_img)

        val shortSideLength = DimensionUtils.getShortSideLength(context)

        window?.let { safeWindow ->
            if (AppUtils.isLandscape(context)) {
                safeWindow.setLayout(shortSideLength, ViewGroup.LayoutParams.MATCH_PARENT)
            } else {
                safeWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, shortSideLength)
            }
            safeWindow.attributes?.let { params ->
                params.dimAmount = 0.9f
            }
        }

        mRootLayout = findViewById(R.id.layout_root)
        mQuestionImageLayout = findViewById(R.id.layout_question_image)


        //initialize root view
        mRootLayout.setOnClickListener {
            dismiss()
        }

        val bgColor = ContextCompat.getColor(context, R.color.dark_gray)
        mQuestionImageLayout.bind(
            mQuestion,
            dbTypeCode,
            isPremium,
            QuestionImageLayout.ImagePlace.LARGE,
            bgColor
        )
    }

    //endregion
}
