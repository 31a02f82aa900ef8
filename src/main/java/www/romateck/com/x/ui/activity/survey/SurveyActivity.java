/*
 * Shows one survey question per activity instance and moves on to the next. initData finds the
 * current question from the Intent's questionId, sets the progress bar, and fills the title and
 * the option list; some formats build their options from the device list held in
 * DeviceFragment.deviceList. The adapter reports option clicks so that updateNextButton enables
 * Next only while an option is chosen. navigateToNext picks the next question id, skips questions
 * the user's devices cannot fill, and starts either a new SurveyActivity or SubmitActivity. Each
 * start passes the same Survey object, so choices made on earlier screens travel along.
 */
package www.romateck.com.x.ui.activity.survey;

import json.JsonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.navigation.ActivityNavigator;

import view.form.FormButtonHelper;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.u.bean.survey.Survey;
import www.romateck.com.u.bean.survey.SurveyDevice;
import www.romateck.com.u.bean.survey.SurveyOption;
import www.romateck.com.u.bean.survey.SurveyQuestion;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.adapter.SurveyAdpter;
import www.romateck.com.x.ui.fragment.DeviceFragment;
import www.thl.com.utils.ClickUtils;

/**
 * 问卷调查
 */
public class SurveyActivity extends TActivity implements View.OnClickListener {

    /**
     * Survey passed from screen to screen; options chosen here are marked on it, so later screens
     * and the final submit see them.
     */
    private Survey survey;
    /**
     * -1 (also the default) means show the first question; any other value is the id of the
     * question to show.
     */
    private long questionId;
    private ProgressBar progressBar;
    private Button nextButton;
    private TextView questionTitle;
    private RecyclerView recyclerView;
    private SurveyAdpter adapter;
    /**
     * Question shown on this screen; it stays null when questionId matches no question, which
     * leaves the title and list empty and Next disabled.
     */
    private SurveyQuestion currentQuestion;

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_survey;
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_survey_for_improvement;
    }

    @Override
    public void bindUI(View rootView) {

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        nextButton = (Button) findViewById(R.id.btn_next);
        // Next starts disabled and is only enabled by updateNextButton once an option is chosen.
        FormButtonHelper.setButtonEnabledSmall(this, nextButton, false);
        ClickUtils.click(nextButton, this);


        questionTitle = (TextView) findViewById(R.id.tv_question);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new SurveyAdpter(this);
        // After each option click in the adapter, the Next button state is recomputed from the
        // isChoose flags.
        adapter.setListener(new SurveyAdpter.ChangeListener() {
            @Override
            public void onClick() {
                updateNextButton();
            }
        });

        recyclerView.setHasFixedSize(true); // 如果可以确保每个item的高度是固定的，设置这个选项可以提高性能
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();

        if (intent != null) {
            survey = (Survey) intent.getSerializableExtra("Survey");
            // Defaults to -1, which selects the first question below.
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

        List<SurveyQuestion> questions = survey.getQuestions();
        // Progress stays 0 for the -1 start; a question matched by id at index i shows i+1, so the
        // third question in a list of five shows 3 of 5.
        int progress = 0;

        if (questionId == -1) {
            // The -1 path assumes the survey has at least one question.
            currentQuestion = questions.get(0);
        } else {
            for (int i = 0; i < questions.size(); i++) {
                SurveyQuestion surveyQuestion = questions.get(i);
                // If several questions share the id, the last match wins.
                if (surveyQuestion.questionId == questionId) {
                    currentQuestion = surveyQuestion;
                    progress = i + 1;
                }
            }


        }
        progressBar.setMax(questions.size());
        progressBar.setProgress(progress);



        if (currentQuestion != null) {
            // titleFormat 1 uses the title as it is; 2, 3 and 4 use the title as a String.format
            // pattern whose one argument is a comma-joined list of device names, and render the
            // result as HTML.
            if (currentQuestion.titleFormat == 1) {
                questionTitle.setText(currentQuestion.title);
            } else if (currentQuestion.titleFormat == 2) {
                StringBuffer stringBuffer = new StringBuffer();
                List<DeviceBean> deviceBeans = DeviceFragment.deviceList;
                if (deviceBeans != null && deviceBeans.size() > 0) {
                    for (DeviceBean deviceBean : deviceBeans) {
                        // Devices of type below 15 whose codeId is empty or equals this fixed
                        // constant form the group the code comments call not learned.
                        if (deviceBean.type < 15) {
                            String codeId = deviceBean.codeId;
                            if (TextUtils.isEmpty(codeId) || codeId.equals("00000000000000000000000000000000")) {
                                //没有学习的设备
                                stringBuffer.append(deviceBean.name).append(",");
                            }
                        }

                    }

                }

                String myString = stringBuffer.toString();
                // Drops the trailing comma, so devices "TV" and "Fan" give "TV,Fan"; when no
                // device matches, the argument is an empty string.
                String content = String.format(currentQuestion.title, myString.isEmpty() ? myString : myString.substring(0, myString.length() - 1));
                questionTitle.setText(Html.fromHtml(content));

            } else if (currentQuestion.titleFormat == 3) {
                StringBuffer stringBuffer = new StringBuffer();
                List<DeviceBean> deviceBeans = DeviceFragment.deviceList;
                if (deviceBeans != null && deviceBeans.size() > 0) {
                    for (DeviceBean deviceBean : deviceBeans) {
                        if (deviceBean.type < 15) {
                            String codeId = deviceBean.codeId;
                            // The opposite test to format 2: a non-empty codeId that differs from
                            // the constant puts the device in the learned group.
                            if (!TextUtils.isEmpty(codeId) && !codeId.equals("00000000000000000000000000000000")) {
                                //学习的设备
                                stringBuffer.append(deviceBean.name).append(",");
                            }
                        }
                    }
                }

                String myString = stringBuffer.toString();
                String content = String.format(currentQuestion.title, myString.isEmpty() ? myString : myString.substring(0, myString.length() - 1));
                questionTitle.setText(Html.fromHtml(content));

            } else if (currentQuestion.titleFormat == 4) {
                StringBuffer stringBuffer = new StringBuffer();
                List<DeviceBean> deviceBeans = DeviceFragment.deviceList;
                if (deviceBeans != null && deviceBeans.size() > 0) {
                    for (DeviceBean deviceBean : deviceBeans) {
                        // Only type exactly 15 counts as a switch device, whatever its codeId.
                        if (deviceBean.type == 15) {
                            //Switch类型设备
                            stringBuffer.append(deviceBean.name).append(",");
                        }
                    }
                }

                String myString = stringBuffer.toString();
                String content = String.format(currentQuestion.title, myString.isEmpty() ? myString : myString.substring(0, myString.length() - 1));
                questionTitle.setText(Html.fromHtml(content));

            }


            //选项多选还是单选
            if (currentQuestion.type == 1) {
                // type 1 is single choice; every other type lets several options be chosen.
                adapter.setMultiSelect(false);
            } else {
                adapter.setMultiSelect(true);
            }


            // optionFormat 1 shows the survey's own options; 2, 3 and 4 replace the question's
            // options with one per matching device, so the question inside survey is changed and
            // any earlier choices on it are reset.
            if (currentQuestion.optionFormat == 1) {
                adapter.setData(currentQuestion.getOptions());
            } else if (currentQuestion.optionFormat == 2) {
                List<SurveyOption> options = new ArrayList<>();
                List<DeviceBean> deviceBeans = DeviceFragment.deviceList;
                if (deviceBeans != null && deviceBeans.size() > 0) {
                    for (DeviceBean deviceBean : deviceBeans) {
                        if (deviceBean.type < 15) {
                            String codeId = deviceBean.codeId;
                            if (TextUtils.isEmpty(codeId) || codeId.equals("00000000000000000000000000000000")) {
                                //没有学习的设备
                                SurveyDevice device = new SurveyDevice();
                                device.setName(deviceBean.name);
                                device.setBrandName(deviceBean.brand);
                                device.setCodeid(deviceBean.codeId);
                                SurveyOption option = new SurveyOption();

                                // The device id becomes the option id, which SubmitActivity adds
                                // to the comma list; type 3 below marks the option as a device,
                                // whose msg JSON SubmitActivity parses back into a SurveyDevice.
                                option.setOptionId(deviceBean.deviceID);
                                option.setNextQuestionId(1);
                                option.setQuestionId(currentQuestion.getQuestionId());
                                option.setType(3);
                                option.setSort(0);
                                option.setTitle(deviceBean.name);
                                option.setMsg(JsonUtils.toJson(device));
                                option.setInfo(JsonUtils.toJson(device));
                                option.setChoose(false);
                                options.add(option);
                            }
                        }

                    }
                }

                // Stored on the question so that updateNextButton and SubmitActivity read these
                // generated options, not the survey's originals.
                currentQuestion.setOptions(options);
                adapter.setData(currentQuestion.getOptions());
            } else if (currentQuestion.optionFormat == 3) {
                //设备学习
                List<SurveyOption> options = new ArrayList<>();
                List<DeviceBean> deviceBeans = DeviceFragment.deviceList;
                if (deviceBeans != null && deviceBeans.size() > 0) {
                    for (DeviceBean deviceBean : deviceBeans) {
                        if (deviceBean.type < 15) {
                            String codeId = deviceBean.codeId;
                            if (!TextUtils.isEmpty(codeId) && !codeId.equals("00000000000000000000000000000000")) {
                                //学习的设备
                                SurveyDevice device = new SurveyDevice();
                                device.setName(deviceBean.name);
                                device.setBrandName(deviceBean.brand);
                                device.setCodeid(deviceBean.codeId);
                                SurveyOption option = new SurveyOption();

                                option.setOptionId(deviceBean.deviceID);
                                option.setNextQuestionId(1);
                                option.setQuestionId(currentQuestion.getQuestionId());
                                option.setType(3);
                                option.setSort(0);
                                option.setTitle(deviceBean.name);
                                option.setMsg(JsonUtils.toJson(device));
                                option.setInfo(JsonUtils.toJson(device));
                                option.setChoose(false);
                                options.add(option);
                            }
                        }
                    }
                }
                // Same construction as format 2, but for the learned group.
                currentQuestion.setOptions(options);
                adapter.setData(currentQuestion.getOptions());

            } else if (currentQuestion.optionFormat == 4) {
                //设备Switch
                List<SurveyOption> options = new ArrayList<>();
                List<DeviceBean> deviceBeans = DeviceFragment.deviceList;
                if (deviceBeans != null && deviceBeans.size() > 0) {
                    for (DeviceBean deviceBean : deviceBeans) {
                        if (deviceBean.type == 15) {
                            //Switch类型设备
                            SurveyDevice device = new SurveyDevice();
                            device.setName(deviceBean.name);
                            device.setBrandName(deviceBean.brand);
                            device.setCodeid(deviceBean.codeId);

                            SurveyOption option = new SurveyOption();

                            option.setOptionId(deviceBean.deviceID);
                            option.setNextQuestionId(1);
                            option.setQuestionId(currentQuestion.getQuestionId());
                            option.setType(3);
                            option.setSort(0);
                            option.setTitle(deviceBean.name);
                            option.setMsg(JsonUtils.toJson(device));
                            option.setInfo(JsonUtils.toJson(device));
                            option.setChoose(false);
                            options.add(option);
                        }
                    }
                }
                // Switch devices become options the same way, with their codeId copied unchecked.
                currentQuestion.setOptions(options);
                adapter.setData(currentQuestion.getOptions());

            }
        }

    }

    /**
     * Scans every option of the current question; one chosen option is enough to enable Next, none
     * disables it.
     */
    private void updateNextButton() {
        if (currentQuestion == null) {
            FormButtonHelper.setButtonEnabledSmall(this, nextButton, false);
        } else {
            boolean state =false;
            List<SurveyOption> options = currentQuestion.getOptions();
            for (SurveyOption option : options) {
               if (option.isChoose){
                   state =true;
               }
            }
            if (!state){
                FormButtonHelper.setButtonEnabledSmall(this, nextButton, false);
            }else {
                FormButtonHelper.setButtonEnabledSmall(this, nextButton, true);
            }

        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {

            // Starts from the shown question with isOften false, so a single-choice option's own
            // next id can be used.
            navigateToNext(currentQuestion,false);
        }
    }

    /**
     * Takes the chosen option's nextQuestionId for a single-choice question with survey-defined
     * options, on the first call only, and the question's own nextQuestionId in every other case.
     * A negative id ends in SubmitActivity. A question the devices cannot fill is skipped by
     * calling again with isOften true, which then follows that question's own nextQuestionId.
     */
    private void navigateToNext(SurveyQuestion currentQuestion,boolean isOften) {
        long nextQuestionId = 0;
        if (currentQuestion.type ==1&&currentQuestion.optionFormat == 1 &&!isOften){
            //读取nextId
            for (SurveyOption option:currentQuestion.getOptions()){
                if (option.isChoose){
                    // With several chosen options the last one wins; with none, nextQuestionId
                    // stays 0.
                    nextQuestionId = option.nextQuestionId;
                }
            }

        }else {
            nextQuestionId = currentQuestion.nextQuestionId;
        }

        List<SurveyQuestion> questions = survey.getQuestions();
        //判断是否可以跳转到下下题
        SurveyQuestion currentQuestion2 = null;
        // The last question with a matching id wins; currentQuestion2 stays null when none
        // matches.
        for (int i = 0; i < questions.size(); i++) {
            SurveyQuestion surveyQuestion = questions.get(i);
            if (surveyQuestion.questionId == nextQuestionId) {
                currentQuestion2 = surveyQuestion;
            }
        }
        // Negative ids are end codes; they are passed unchanged to SubmitActivity, which picks the
        // completion screen from them, so no matching question is needed.
        if (nextQuestionId<0){
            //最后一题跳转到结束界面
            ActivityNavigator.with(this)
                    .putSerializable("Survey", survey)
                    .putLong("questionId", nextQuestionId)
                    .to(SubmitActivity.class)
                    .start();

            return;
        }

        boolean isCanRun = false;
        boolean isHaveBt = false;
        boolean isHaveIr = false;
        boolean isHaveLearn = false;
        // Sorts the user's devices: type 15 sets isHaveBt, type below 15 in the not-learned group
        // sets isHaveLearn, other type below 15 sets isHaveIr; types above 15 set nothing.
        List<DeviceBean> deviceBeans = DeviceFragment.deviceList;
        if (deviceBeans != null && deviceBeans.size() > 0) {
            for (DeviceBean deviceBean : deviceBeans) {
                if (deviceBean.type == 15) {
                    //Switch类型设备
                    isHaveBt = true;
                } else if (deviceBean.type < 15) {
                    //没有学习的设备
                    String codeId = deviceBean.codeId;
                    if (TextUtils.isEmpty(codeId) || codeId.equals("00000000000000000000000000000000")) {
                        isHaveLearn = true;
                    } else {
                        isHaveIr = true;
                    }
                }
            }

        }

        // A non-negative id with no matching question ends the method without starting any screen.
        if (currentQuestion2 != null) {
            int titleFormat = currentQuestion2.titleFormat;
            int optionFormat = currentQuestion2.optionFormat;

            //根据下一题的标题格式和选项格式判断现有设备是否满足显示条件
            if (titleFormat == 1 && optionFormat == 1) {

                isCanRun = true;
            } else if (titleFormat == 1 && optionFormat == 2) {
                isCanRun = isHaveLearn;
            } else if (titleFormat == 1 && optionFormat == 3) {
                isCanRun = isHaveIr;
            } else if (titleFormat == 1 && optionFormat == 4) {
                isCanRun = isHaveBt;
            } else if (titleFormat == 2 && optionFormat == 1) {
                isCanRun = isHaveLearn;
            } else if (titleFormat == 2 && optionFormat == 2) {
                isCanRun = isHaveLearn;
            } else if (titleFormat == 2 && optionFormat == 3) {
                if (isHaveLearn && isHaveIr) {
                    isCanRun = true;
                }
            } else if (titleFormat == 2 && optionFormat == 4) {
                if (isHaveLearn && isHaveBt) {
                    isCanRun = true;
                }

            } else if (titleFormat == 3 && optionFormat == 1) {
                isCanRun = isHaveIr;
            } else if (titleFormat == 3 && optionFormat == 2) {
                if (isHaveIr && isHaveLearn) {
                    isCanRun = true;
                }

            } else if (titleFormat == 3 && optionFormat == 3) {
                isCanRun = isHaveIr;
            } else if (titleFormat == 3 && optionFormat == 4) {
                if (isHaveIr && isHaveBt) {
                    isCanRun = true;
                }

            } else if (titleFormat == 4 && optionFormat == 1) {
                isCanRun = isHaveBt;
            } else if (titleFormat == 4 && optionFormat == 2) {
                if (isHaveBt && isHaveLearn) {
                    isCanRun = true;
                }

            } else if (titleFormat == 4 && optionFormat == 3) {
                if (isHaveBt && isHaveIr) {
                    isCanRun = true;
                }

            } else if (titleFormat == 4 && optionFormat == 4) {
                isCanRun = isHaveBt;
            }


            if (isCanRun) {
                // A new SurveyActivity instance is started for the next question; this one is not
                // finished here, so it stays underneath.
                ActivityNavigator.with(this)
                        .putSerializable("Survey", survey)
                        .putLong("questionId", nextQuestionId)
                        .to(SurveyActivity.class)
                        .start();
            } else {
                // The skip repeats from the skipped question, following its own nextQuestionId,
                // until it reaches a negative id, a question that can be shown, or an id with no
                // question.
                navigateToNext(currentQuestion2,true);
            }
        }

    }
}
