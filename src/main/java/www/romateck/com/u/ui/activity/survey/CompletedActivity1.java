/*
 * Completion screen that SubmitActivity opens when questionId is -3. It offers a link taken from
 * the survey answers. initData scans every chosen option and stores the msg of the one whose
 * nextQuestionId equals the passed questionId as targetUrl. Exit opens that URL with a VIEW intent
 * and finishes; retake only finishes. Like the other completion screens, it passes MainActivity
 * and itself to finishToActivity when binding.
 */
package www.romateck.com.u.ui.activity.survey;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.survey.Survey;
import www.romateck.com.u.bean.survey.SurveyOption;
import www.romateck.com.u.bean.survey.SurveyQuestion;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.base.XActivityTack;

/**
 * 完成调查
 */

public class CompletedActivity1 extends TActivity implements View.OnClickListener {

    private Survey survey;
    private long questionId;
    /**
     * msg of the chosen option that leads to questionId; stays unset when no chosen option
     * matches.
     */
    private String targetUrl;

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            survey = (Survey) intent.getSerializableExtra("Survey");
            // -1 when the extra is missing.
            questionId = intent.getLongExtra("questionId", -1);
            List<SurveyQuestion> questions = survey.getQuestions();
            for (SurveyQuestion surveyQuestion : questions) {
                List<SurveyOption> options = surveyQuestion.getOptions();
                for (SurveyOption surveyOption : options) {
                    if (surveyOption.isChoose) {
                        // For example, with questionId -3, a chosen option whose nextQuestionId is
                        // -3 supplies the URL. If several chosen options match, the last one
                        // scanned wins.
                        if (surveyOption.nextQuestionId == questionId) {
                            targetUrl = surveyOption.getMsg();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void bindUI(View rootView) {
        List<Class> classes = new ArrayList<>();
        classes.add(MainActivity.class);
        classes.add(CompletedActivity1.class);
        XActivityTack.tack.finishToActivity(classes);
        ClickUtils.click(findViewById(R.id.btn_exit), this);
        ClickUtils.click(findViewById(R.id.tv_retake), this);
    }

    @Override
    public int getActivityTitle() {
        return R.string.complete;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_survey_completed1;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_exit) {
        /*打开浏览器*/
            Intent intent = new Intent();
            // This is the value of Intent.ACTION_VIEW, so the system picks an app that can show
            // the URI.
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(targetUrl);
            intent.setData(content_url);
            startActivity(intent);
            finish();
        } else if (id == R.id.tv_retake) {
            finish();
        }
    }
}
