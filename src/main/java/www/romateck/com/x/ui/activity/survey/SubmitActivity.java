/*
 * Shows the final confirm screen of a survey and, once the user confirms, posts the chosen answers
 * for every question to the server. initData reads the Survey and a negative questionId from the
 * launching Intent. The submit button opens a confirm dialog whose positive button runs
 * submitAnswers. submitAnswers turns each SurveyQuestion into an Answer, serialises the list to
 * JSON and posts it with the configured email and the survey id. On success, the stored questionId
 * selects which of three completion screens to start.
 */
package www.romateck.com.x.ui.activity.survey;

import json.JsonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import http.HttpResponse;

import http.HttpRequest;

import app.navigation.ActivityNavigator;

import http.HttpClient;

import hub.RemoteConfig;

import www.romateck.com.x.R;
import www.romateck.com.u.bean.survey.Answer;
import www.romateck.com.u.bean.survey.Survey;
import www.romateck.com.u.bean.survey.SurveyDevice;
import www.romateck.com.u.bean.survey.SurveyMsg;
import www.romateck.com.u.bean.survey.SurveyOption;
import www.romateck.com.u.bean.survey.SurveyQuestion;
import www.romateck.com.x.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.romateck.com.u.ui.activity.survey.CompletedActivity0;
import www.romateck.com.u.ui.activity.survey.CompletedActivity1;
import www.romateck.com.u.ui.activity.survey.CompletedActivity2;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.dialog.CustomAlertDialog;

/**
 * 问卷提交
 */
public class SubmitActivity extends TActivity implements View.OnClickListener {
    /**
     * Survey carried in from SurveyActivity, with isChoose set on the options the user picked;
     * submitAnswers reads only those flags.
     */
    private Survey survey;
    /**
     * End code from the Intent; success() maps -1, -2 and -3 to different completion screens.
     */
    private long questionId;


    @Override
    public int getLayoutId() {
        return R.layout.x_activity_survey_submit;
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_submit_your_survey;
    }

    @Override
    public void bindUI(View rootView) {
        // Clicks on the submit button reach onClick below.
        ClickUtils.click(findViewById(R.id.btn_submit), this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        Intent intent = getIntent();

        if (intent != null) {
            survey = (Survey) intent.getSerializableExtra("Survey");
            // Defaults to -1 when the extra is absent, which leads to CompletedActivity2 after a
            // successful post.
            questionId = intent.getLongExtra("questionId", -1);

            for (SurveyQuestion surveyQuestion : survey.getQuestions()) {
                List<SurveyOption> options = surveyQuestion.getOptions();
                for (SurveyOption option : options) {
                    if (option.isChoose) {
                        new StringBuilder().append("选项：").append(option.toString());
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_submit) {
            showSubmitConfirm();
        }

    }

    private void showSubmitConfirm() {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.initView()
                .setMessage("Are you sure to submit？")
                .setNegativeButton(getString(R.string.x_cancel), v -> {
                })
                .setPositiveButton(getString(R.string.x_confirm), v -> {
                    // Only the positive button submits; the negative button's handler does
                    // nothing.
                    submitAnswers();
                })
                .show();
    }

    /**
     * Builds one Answer per question, in question order, including questions with no chosen
     * option, which get an empty optionIds string and an empty msg.
     */
    private void submitAnswers() {
        //选择的选项
        List<Answer> answers = new ArrayList<>();
        for (SurveyQuestion surveyQuestion : survey.getQuestions()) {
            List<SurveyOption> options = surveyQuestion.getOptions();

            StringBuffer stringBuffer = new StringBuffer();
            List<SurveyMsg> msgs = new ArrayList<>();
            List<SurveyDevice> devices = new ArrayList<>();
            for (SurveyOption option : options) {
                if (option.isChoose) {
                    // Each chosen id gets a trailing comma that is trimmed below, so chosen ids 4
                    // and 7 become "4,7".
                    stringBuffer.append(option.getOptionId()).append(",");
                    // Type 2 options carry free text in info and are sent as a SurveyMsg; type 3
                    // options carry a device JSON in msg, as built by SurveyActivity for
                    // device-list questions.
                    if (option.type == 2) {
                        //其他
                        SurveyMsg msg = new SurveyMsg();
                        msg.setOptionId(option.getOptionId());
                        msg.setMsg(option.getInfo());
                        msgs.add(msg);
                    } else if (option.type == 3) {
                        //设备
                        SurveyDevice device = JsonUtils.fromJson(option.getMsg(),SurveyDevice.class);
                        // A device option whose msg does not parse is left out of devices, but its
                        // id is still in the comma list.
                        if (device != null) {
                            devices.add(device);
                        }
                    }
                }
            }
            Answer answer = new Answer();
            answer.setQuestionId(surveyQuestion.getQuestionId());
            String optinoIds = stringBuffer.toString();
            // Free text takes precedence: if any type 2 option was chosen, msg holds only those
            // messages and any chosen devices are not sent, while optionIds keeps every chosen id.
            if (msgs.size() > 0) {
                answer.setMsg(msgs);
                answer.setOptionIds(TextUtils.isEmpty(optinoIds) ? "" : optinoIds.substring(0, optinoIds.length() - 1));
            } else if (devices.size() > 0) {
                // With devices chosen and no free text, msg carries the devices and optionIds is
                // sent empty, so the option ids are not sent.
                answer.setMsg(devices);
                answer.setOptionIds("");

            } else {
                // Plain choices send an empty msg string and the trimmed id list.
                answer.setMsg("");
                answer.setOptionIds(TextUtils.isEmpty(optinoIds) ? "" : optinoIds.substring(0, optinoIds.length() - 1));

            }

            answers.add(answer);

        }
        // The whole answer list travels in the single "data" form field as JSON.
        String formMsg = JsonUtils.toJson(answers);

        HttpRequest postReq = HttpClient.post(Urls.PUTSURVEY)
                .params("email", RemoteConfig.getInstance().getEspEmail())
                .params("survey_id", survey.surveyId)
                .params("data", formMsg)
                .tag(this);

        postReq.execute(new HttpDialogCallback(this) {

            @Override
            public void error(HttpResponse<String> response) {
                // On failure only a short message is shown and the user stays on this screen, so
                // the submit button can be pressed again.
                SubmitActivity.this.showShort(R.string.x_fail);
            }

            @Override
            public void success(HttpResponse<String> response) {
                // The end code picks the completion screen: -1 starts CompletedActivity2, -2
                // CompletedActivity0, -3 CompletedActivity1; any other value starts nothing. Each
                // screen gets the same Survey and code.
                if (questionId == -1) {
                    ActivityNavigator.with(SubmitActivity.this)
                            .putSerializable("Survey", survey)
                            .putLong("questionId", questionId)
                            .to(CompletedActivity2.class)
                            .start();
                } else if (questionId == -2) {
                    ActivityNavigator.with(SubmitActivity.this)
                            .putSerializable("Survey", survey)
                            .putLong("questionId", questionId)
                            .to(CompletedActivity0.class)
                            .start();
                } else if (questionId == -3) {
                    ActivityNavigator.with(SubmitActivity.this)
                            .putSerializable("Survey", survey)
                            .putLong("questionId", questionId)
                            .to(CompletedActivity1.class)
                            .start();
                }

            }
        });

    }
}
