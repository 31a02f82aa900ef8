/*
 * Answers the Me tab's survey once through XMainActivity and checks that the answer is kept. The
 * test opens the start screen, answers the one question No, submits, and confirms the dialog.
 * Tapping the same entry again must then open CompletedActivity instead of StartActivity.
 */
package www.romateck.com.x.ui.activity.survey;

import static org.robolectric.Shadows.shadowOf;
import static www.romateck.com.u.USession.shown;
import static www.romateck.com.u.USession.waitFor;

import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.u.ui.activity.survey.CompletedActivity;
import www.romateck.com.u.ui.activity.survey.CompletedActivity0;
import www.romateck.com.u.ui.activity.survey.StartActivity;
import www.romateck.com.x.R;
import www.romateck.com.x.XMainActivity;
import www.romateck.com.x.XSession;

/** The Me tab's survey: answered once, the tab then opens the completed screen. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    @Rule
    public final XSession x = new XSession();

    @Test
    public void answeredSurveyIsKept() {
        // a hub on the latest firmware: no update offer on connecting
        x.hub.firmwareVersion = 4;
        XMainActivity main = x.main();
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        main.findViewById(R.id.tv_diaoyan).performClick();
        StartActivity start = x.open(main, StartActivity.class);
        start.findViewById(R.id.btn_start).performClick();
        SurveyActivity question = x.open(start, SurveyActivity.class);
        RecyclerView options = question.findViewById(R.id.recyclerview);
        // The options list is measured and laid out by hand so that its rows exist as children.
        // Index 1 is the No option.
        options.measure(ViewGroup.MeasureSpec.makeMeasureSpec(480, ViewGroup.MeasureSpec.EXACTLY),
                ViewGroup.MeasureSpec.makeMeasureSpec(800, ViewGroup.MeasureSpec.EXACTLY));
        options.layout(0, 0, 480, 800);
        // "No" ends the survey
        options.getChildAt(1).findViewById(R.id.llt_choose).performClick();
        question.findViewById(R.id.btn_next).performClick();
        SubmitActivity submit = x.open(question, SubmitActivity.class);
        submit.findViewById(R.id.btn_submit).performClick();
        // Submitting raises a dialog. Its positive button finishes the survey, and
        // CompletedActivity0 must open.
        shown(R.id.btn_pos).performClick();
        x.open(submit, CompletedActivity0.class);

        // past the tap guard's window
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With the survey stored, the same entry now goes straight to CompletedActivity.
        main.findViewById(R.id.tv_diaoyan).performClick();
        x.open(main, CompletedActivity.class);
    }
}
