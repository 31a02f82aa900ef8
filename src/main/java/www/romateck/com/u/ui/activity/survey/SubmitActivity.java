/*
 * Submits a filled-in Survey to the server. Submit opens a confirmation dialog, and confirming
 * calls submitAnswers. That builds one Answer per question from the chosen options, serializes the
 * list to JSON, and posts it together with the stored email and the survey id. On success the
 * questionId received from the intent picks the completion screen: -1 opens CompletedActivity2, -2
 * opens CompletedActivity0, and -3 opens CompletedActivity1. Any other value leaves the user here.
 */
package www.romateck.com.u.ui.activity.survey;

import json.JsonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import http.HttpResponse;

import app.navigation.ActivityNavigator;

import http.HttpClient;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.survey.Answer;
import www.romateck.com.u.bean.survey.Survey;
import www.romateck.com.u.bean.survey.SurveyDevice;
import www.romateck.com.u.bean.survey.SurveyMsg;
import www.romateck.com.u.bean.survey.SurveyOption;
import www.romateck.com.u.bean.survey.SurveyQuestion;
import www.romateck.com.u.ui.activity.TActivity;
import www.thl.com.utils.ClickUtils;
import www.thl.com.utils.DataHelper;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.dialog.CustomAlertDialog;

/**
 * 提交调查
 */

public class SubmitActivity extends TActivity implements View.OnClickListener {

    private Survey survey;
    /**
     * From the "questionId" extra, -1 when absent; it is read only after a successful submit, to
     * route to a completion screen.
     */
    private long questionId;

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            survey = (Survey) intent.getSerializableExtra("Survey");
            questionId = intent.getLongExtra("questionId", -1);
            List<SurveyQuestion> questions = survey.getQuestions();
            for (SurveyQuestion question : questions) {
                List<SurveyOption> options = question.getOptions();
                for (SurveyOption option : options) {
                    if (option.isChoose) {
                        new StringBuilder().append("选项：").append(option.toString());
                    }
                }
            }
        }
    }

    @Override
    public void bindUI(View rootView) {
        ClickUtils.click(findViewById(R.id.btn_submit), this);
    }

    @Override
    public int getActivityTitle() {
        return R.string.submit_your_survey;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_survey_submit;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_submit) {
            showConfirmDialog();
        }
    }

    /**
     * Only the positive button starts the upload; the negative button's listener has an empty
     * body.
     */
    private void showConfirmDialog() {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(this)
                .initView()
                .setMessage(getString(R.string.are_you_sure_to_submit))
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitAnswers();
                    }
                });
        customAlertDialog.show();
    }

    /**
     * Each question yields exactly one Answer, even when none of its options is chosen. In that
     * case both optionIds and msg are empty strings.
     */
    private void submitAnswers() {
        List<Answer> answerList = new ArrayList<>();
        List<SurveyQuestion> questions = survey.getQuestions();
        for (SurveyQuestion question : questions) {
            List<SurveyOption> options = question.getOptions();
            // Every chosen option id is followed by a comma; for options 5 and 7 this gives
            // "5,7,", which is trimmed below to "5,7".
            StringBuffer optionIdsBuffer = new StringBuffer();
            List<SurveyMsg> msgList = new ArrayList<>();
            List<SurveyDevice> deviceList = new ArrayList<>();
            for (SurveyOption option : options) {
                if (option.isChoose) {
                    optionIdsBuffer.append(option.getOptionId()).append(",");
                    // Type 2 is a free-text option: its id and the typed info become a SurveyMsg.
                    if (option.type == 2) {//文本录入
                        SurveyMsg msg = new SurveyMsg();
                        msg.setOptionId(option.getOptionId());
                        msg.setMsg(option.getInfo());
                        msgList.add(msg);
                    } else if (option.type == 3) {//设备
                        // Type 3 is a device option: its msg holds SurveyDevice JSON. A parse that
                        // returns null adds nothing.
                        SurveyDevice surveyDevice = JsonUtils.fromJson(option.getMsg(), SurveyDevice.class);
                        if (surveyDevice != null) {
                            deviceList.add(surveyDevice);
                        }
                    }
                }
            }
            Answer answer = new Answer();
            answer.setQuestionId(question.getQuestionId());
            String optionIdStr = optionIdsBuffer.toString();
            // Text entries take precedence. When any exist, msg carries the text list and
            // optionIds carries the trimmed ids.
            if (msgList.size() > 0) {
                answer.setMsg(msgList);
                answer.setOptionIds(TextUtils.isEmpty(optionIdStr) ? "" : optionIdStr.substring(0, optionIdStr.length() - 1));
            } else if (deviceList.size() > 0) {
                answer.setMsg(deviceList);
                answer.setOptionIds("");
            } else {
                answer.setMsg("");
                answer.setOptionIds(TextUtils.isEmpty(optionIdStr) ? "" : optionIdStr.substring(0, optionIdStr.length() - 1));
            }
            answerList.add(answer);
        }
        // The whole answer list goes in the single "data" parameter as JSON.
        String data = JsonUtils.toJson(answerList);
        // The user's email, read through DataHelper under the key "esp_email".
        String email = DataHelper.getStringSF(this, "esp_email");
        HttpClient.post(Urls.PUTSURVEY)
                .params("email", email)
                .params("survey_id", survey.surveyId)
                .params("data", data)
                .tag(this)
                .execute(new HttpDialogCallback(this) {
                    @Override
                    public void error(HttpResponse<String> response) {
                        showShort(getString(R.string.fail));
                    }

                    @Override
                    public void success(HttpResponse<String> response) {
                        // -1 is the default questionId, so a survey that never changed it ends on
                        // CompletedActivity2.
                        if (questionId == -1) {
                            ActivityNavigator.with(SubmitActivity.this)
                                    .putSerializable("Survey", survey)
                                    .putLong("questionId", questionId)
                                    .to(CompletedActivity2.class)
                                    .launch();
                        } else if (questionId == -2) {
                            ActivityNavigator.with(SubmitActivity.this)
                                    .putSerializable("Survey", survey)
                                    .putLong("questionId", questionId)
                                    .to(CompletedActivity0.class)
                                    .launch();
                        } else if (questionId == -3) {
                            ActivityNavigator.with(SubmitActivity.this)
                                    .putSerializable("Survey", survey)
                                    .putLong("questionId", questionId)
                                    .to(CompletedActivity1.class)
                                    .launch();
                        }
                    }
                });
    }
}
