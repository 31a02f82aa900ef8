/*
 * Walks the survey from the home card: the start screen, then two question screens each answered
 * with their first option, then submit and confirm. It then goes back home, runs the main looper
 * for a second and taps the card again. This time the card must start CompletedActivity instead of
 * StartActivity, so the answered state must outlive the return to home.
 */
package www.romateck.com.u.ui.activity.survey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.u.R;
import www.romateck.com.u.USession;
import www.romateck.com.u.ui.activity.MainActivity;

/** The home screen's survey card: answer both questions and submit; the card then shows it answered. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    @Rule
    public final USession u = new USession();

    @Test
    public void answerTheSurvey() {
        MainActivity main = u.connectToHome();
        main.findViewById(R.id.cv_wenjuan).performClick();
        StartActivity start = u.open(main, StartActivity.class);
        start.findViewById(R.id.btn_start).performClick();
        SurveyActivity first = u.open(start, SurveyActivity.class);
        assertEquals("Would you recommend the remote?", ((TextView) first.findViewById(R.id.tv_question)).getText().toString());
        choose(first, 0);
        SurveyActivity second = u.open(first, SurveyActivity.class);
        choose(second, 0);
        SubmitActivity submit = u.open(second, SubmitActivity.class);
        submit.findViewById(R.id.btn_submit).performClick();
        USession.shown(R.id.btn_pos).performClick();
        u.open(submit, CompletedActivity2.class);

        u.back(main);
        // Runs main-looper tasks due within the next second before the card is tapped again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.cv_wenjuan).performClick();
        // next checks only that the tap started CompletedActivity; that screen is not built or set
        // up here.
        USession.next(main, CompletedActivity.class);
    }

    /** Picks option {@code i} of the question on screen, then Next. */
    private static void choose(SurveyActivity survey, int i) {
        // Options are rows of the recycler view, and the click goes to each row's llt_choose view
        // rather than to the row itself.
        USession.row(survey.findViewById(R.id.recyclerview), i).findViewById(R.id.llt_choose).performClick();
        survey.findViewById(R.id.btn_next).performClick();
    }
}
