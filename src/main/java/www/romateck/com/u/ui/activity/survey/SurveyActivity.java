/*
 * Shows one question of a survey per screen and moves the user to the next question or to the
 * submit screen. The survey and the id of the question to show arrive as intent extras. Question
 * titles and option lists can be built from the device list held in MainActivity, grouped by
 * device codeType. Picking options refreshes the next button through an adapter callback. Pressing
 * next picks the following question, skips any whose device needs are not met, and opens a new
 * SurveyActivity or a SubmitActivity with the same survey object.
 */
package www.romateck.com.u.ui.activity.survey;

import json.JsonUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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

import www.romateck.com.u.R;
import www.romateck.com.u.bean.DeviceBean;
import www.romateck.com.u.bean.survey.Survey;
import www.romateck.com.u.bean.survey.SurveyDevice;
import www.romateck.com.u.bean.survey.SurveyOption;
import www.romateck.com.u.bean.survey.SurveyQuestion;
import www.romateck.com.u.ui.activity.MainActivity;
import www.romateck.com.u.ui.activity.TActivity;
import www.romateck.com.u.ui.adapter.SurveyAdpter;
import www.thl.com.utils.ClickUtils;

/**
 * One instance shows one question; moving on starts a new instance rather than redrawing this one.
 */
public class SurveyActivity extends TActivity implements View.OnClickListener {
    /**
     * Read from the intent and passed on to the next screen, so choices and rebuilt option lists
     * stored on its questions travel forward with it.
     */
    private Survey survey;
    private TextView questionText;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private Button nextButton;
    /**
     * Stays null when the requested id matches no question, which leaves the title and list empty
     * and the next button disabled.
     */
    private SurveyQuestion currentQuestion;
    /**
     * -1 when the extra is absent, which selects the first question.
     */
    private long questionId;
    /**
     * Created in bindUI and used by initData, so bindUI must run before initData.
     */
    private SurveyAdpter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_survey;
    }

    @Override
    public int getActivityTitle() {
        return R.string.survey_for_improvement;
    }

    /**
     * Picks the current question, sets progress, fills the title text, and loads the option list
     * into the adapter. It uses progressBar, questionText and adapter, so the views must already
     * be bound.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Both keys match the ones goToQuestion puts into the intent it starts.
            survey = (Survey) intent.getSerializableExtra("Survey");
            questionId = intent.getLongExtra("questionId", -1);
        }
        // Relies on the survey extra being present.
        List<SurveyQuestion> questions = survey.getQuestions();
        int progress = 0;
        // The first question shows progress 0, while a looked-up question shows its position plus
        // one; with 5 questions and a match at index 2 the bar reads 3 of 5.
        if (questionId == -1) {
            currentQuestion = questions.get(0);
        } else {
            // The loop does not stop at a match, so if two questions share an id the later one
            // wins.
            for (int i = 0; i < questions.size(); i++) {
                SurveyQuestion question = questions.get(i);
                if (question.questionId == questionId) {
                    currentQuestion = question;
                    progress = i + 1;
                }
            }
        }

        // The bar's maximum is the total question count, not the length of the path taken.
        progressBar.setMax(questions.size());
        progressBar.setProgress(progress);
        if (currentQuestion != null) {
            // Format 1 is plain text; formats 2, 3 and 4 insert device names into the title and
            // render it as HTML.
            if (currentQuestion.titleFormat == 1) {
                questionText.setText(currentQuestion.title);
            } else if (currentQuestion.titleFormat == 2) {
                // Collects names of devices with codeType 2, each followed by a comma.
                StringBuffer infrareds = new StringBuffer();
                if (null != MainActivity.deviceList && MainActivity.deviceList.size() > 0) {
                    for (DeviceBean device : MainActivity.deviceList) {
                        if (device.codeType == 2) {
                            infrareds.append(device.name);
                            infrareds.append(",");
                        }
                    }
                }
                String str = infrareds.toString();
                // Drops the trailing comma, so "TV,Fan," becomes "TV,Fan"; an empty result stays
                // empty.
                str = str.isEmpty() ? str : str.substring(0, str.length() - 1);
                String title = currentQuestion.title;
                // The title is the format string and the joined names its only argument.
                title = String.format(title, str);
                questionText.setText(Html.fromHtml(title));
            } else if (currentQuestion.titleFormat == 3) {
                // Same as format 2 but for devices whose codeType is neither 2 nor 3.
                StringBuffer discoverCodes = new StringBuffer();
                if (null != MainActivity.deviceList && MainActivity.deviceList.size() > 0) {
                    for (DeviceBean device : MainActivity.deviceList) {
                        if (device.codeType != 2
                                && device.codeType != 3) {
                            discoverCodes.append(device.name);
                            discoverCodes.append(",");
                        }
                    }
                }
                String str = discoverCodes.toString();
                str = str.isEmpty() ? str : str.substring(0, str.length() - 1);
                String title = currentQuestion.title;
                title = String.format(title, str);
                questionText.setText(Html.fromHtml(title));
            } else if (currentQuestion.titleFormat == 4) {
                // Same as format 2 but for devices with codeType 3.
                StringBuffer bluetooths = new StringBuffer();
                if (null != MainActivity.deviceList && MainActivity.deviceList.size() > 0) {
                    for (DeviceBean device : MainActivity.deviceList) {
                        if (device.codeType == 3) {
                            bluetooths.append(device.name);
                            bluetooths.append(",");
                        }
                    }
                }
                String str = bluetooths.toString();
                str = str.isEmpty() ? str : str.substring(0, str.length() - 1);
                String title = currentQuestion.title;
                title = String.format(title, str);
                questionText.setText(Html.fromHtml(title));
            }
            // Type 1 allows one choice; every other type allows several.
            if (currentQuestion.type == 1) {
                adapter.setMultiChoose(false);
            } else {
                adapter.setMultiChoose(true);
            }

            // Format 1 shows the survey's own options; formats 2, 3 and 4 replace them with one
            // option per matching device, using the same codeType groups as the title formats.
            if (currentQuestion.optionFormat == 1) {
                adapter.setData(currentQuestion.getOptions());
            } else if (currentQuestion.optionFormat == 2) {
                // Each generated option uses the device id as option id, a fixed next question id
                // of 1, type 3, and the same JSON of name, empty brand and remote id as both msg
                // and info.
                List<SurveyOption> options = new ArrayList<>();
                if (null != MainActivity.deviceList && MainActivity.deviceList.size() > 0) {
                    for (DeviceBean device : MainActivity.deviceList) {
                        if (device.codeType == 2) {
                            SurveyDevice surveyDevice = new SurveyDevice();
                            surveyDevice.setName(device.name);
                            surveyDevice.setBrandName("");
                            surveyDevice.setCodeid(device.remoteId + "");
                            SurveyOption option = new SurveyOption();
                            option.setOptionId(device.deviceID);
                            option.setNextQuestionId(1L);
                            option.setQuestionId(currentQuestion.getQuestionId());
                            option.setType(3);
                            option.setSort(0);
                            option.setTitle(device.name);
                            option.setMsg(JsonUtils.toJson(surveyDevice));
                            option.setInfo(JsonUtils.toJson(surveyDevice));
                            option.setChoose(false);
                            options.add(option);
                        }
                    }
                }
                // Writes the generated list back onto the question inside the survey, so it
                // replaces the survey's options and is carried forward with it.
                currentQuestion.setOptions(options);
                adapter.setData(currentQuestion.getOptions());
            } else if (currentQuestion.optionFormat == 3) {
                List<SurveyOption> options = new ArrayList<>();
                if (null != MainActivity.deviceList && MainActivity.deviceList.size() > 0) {
                    for (DeviceBean device : MainActivity.deviceList) {
                        if (device.codeType != 2
                                && device.codeType != 3) {
                            SurveyDevice surveyDevice = new SurveyDevice();
                            surveyDevice.setName(device.name);
                            surveyDevice.setBrandName("");
                            surveyDevice.setCodeid(device.remoteId + "");
                            SurveyOption option = new SurveyOption();
                            option.setOptionId(device.deviceID);
                            option.setNextQuestionId(1L);
                            option.setQuestionId(currentQuestion.getQuestionId());
                            option.setType(3);
                            option.setSort(0);
                            option.setTitle(device.name);
                            option.setMsg(JsonUtils.toJson(surveyDevice));
                            option.setInfo(JsonUtils.toJson(surveyDevice));
                            option.setChoose(false);
                            options.add(option);
                        }
                    }
                }
                currentQuestion.setOptions(options);
                adapter.setData(currentQuestion.getOptions());
            } else if (currentQuestion.optionFormat == 4) {
                List<SurveyOption> options = new ArrayList<>();
                if (null != MainActivity.deviceList && MainActivity.deviceList.size() > 0) {
                    for (DeviceBean device : MainActivity.deviceList) {
                        if (device.codeType == 3) {
                            SurveyDevice surveyDevice = new SurveyDevice();
                            surveyDevice.setName(device.name);
                            surveyDevice.setBrandName("");
                            surveyDevice.setCodeid(device.remoteId + "");
                            SurveyOption option = new SurveyOption();
                            option.setOptionId(device.deviceID);
                            option.setNextQuestionId(1L);
                            option.setQuestionId(currentQuestion.getQuestionId());
                            option.setType(3);
                            option.setSort(0);
                            option.setTitle(device.name);
                            option.setMsg(JsonUtils.toJson(surveyDevice));
                            option.setInfo(JsonUtils.toJson(surveyDevice));
                            option.setChoose(false);
                            options.add(option);
                        }
                    }
                }
                currentQuestion.setOptions(options);
                adapter.setData(currentQuestion.getOptions());
            }
        }
    }

    /**
     * Enables the next button only while at least one option of the current question is chosen;
     * with no current question it stays disabled.
     */
    private void refreshNextButton() {
        int chooseCount = 0;
        if (currentQuestion != null) {
            List<SurveyOption> options = currentQuestion.getOptions();
            for (SurveyOption option : options) {
                if (option.isChoose) {
                    chooseCount++;
                }
            }
            if (chooseCount != 0) {
                FormButtonHelper.setButtonEnabledSmall(this, nextButton, true);

            } else {
                FormButtonHelper.setButtonEnabledSmall(this, nextButton, false);
            }
        } else {
            FormButtonHelper.setButtonEnabledSmall(this, nextButton, false);
        }
    }

    /**
     * Finds where to go after the given question. When isBack is true, the chosen option is
     * ignored and the question's own nextQuestionId is used; this is how unrunnable questions are
     * skipped.
     */
    private void goToQuestion(SurveyQuestion currentQuestion,boolean isBack) {
        long nextQuestionId = 0;
        // Only single-choice questions with survey-defined options branch by answer; if several
        // options were somehow chosen, the last one's target wins.
        if (currentQuestion.type == 1 && currentQuestion.optionFormat == 1 && !isBack) {
            List<SurveyOption> options = currentQuestion.getOptions();
            for (SurveyOption option : options) {
                if (option.isChoose) {
                    nextQuestionId = option.nextQuestionId;
                }
            }
        } else {
            // Multi-choice and device-generated questions follow the question's fixed next id.
            nextQuestionId = currentQuestion.nextQuestionId;
        }

        List<SurveyQuestion> questions = survey.getQuestions();
        SurveyQuestion nextQuestion = null;
        // The lookup runs before the negative check below, so a negative id always ends the survey
        // whether or not a question has that id.
        for (int i = 0; i < questions.size(); i++) {
            SurveyQuestion question = questions.get(i);
            if (question.questionId == nextQuestionId) {
                nextQuestion = question;
            }
        }
        // A negative next id means the end: the survey goes to SubmitActivity together with that
        // id.
        if (nextQuestionId < 0) {
            ActivityNavigator.with(SurveyActivity.this).putSerializable("Survey", survey).putLong("questionId", nextQuestionId).to(SubmitActivity.class).start();
            return;
        }
        // A non-negative id that matches no question does nothing, leaving the user on this
        // screen.
        if (nextQuestion != null) {
            int titleFormat = nextQuestion.titleFormat;
            int optionFormat = nextQuestion.optionFormat;
            boolean isCanRun = true;
            boolean isHaveLearn = false;
            boolean isHaveBt = false;
            boolean isHaveIr = false;
            // Sorts the user's devices into the three codeType groups used by the title and option
            // formats: 2, 3, and everything else.
            if (null != MainActivity.deviceList && MainActivity.deviceList.size() > 0) {
                for (DeviceBean deviceF : MainActivity.deviceList) {
                    if (deviceF.codeType == 2) {
                        isHaveLearn = true;
                    } else if (deviceF.codeType == 3) {
                        isHaveBt = true;
                    } else {
                        isHaveIr = true;
                    }
                }
            }
            // A question can only be shown if the user has the device kinds its title and options refer to
            if (titleFormat == 1 && optionFormat == 1) {
            } else if (titleFormat == 1 && optionFormat == 2) {
                if (!isHaveLearn) {
                    isCanRun = false;
                }
            } else if (titleFormat == 1 && optionFormat == 3) {
                if (!isHaveIr) {
                    isCanRun = false;
                }
            } else if (titleFormat == 1 && optionFormat == 4) {
                if (!isHaveBt) {
                    isCanRun = false;
                }
            } else if (titleFormat == 2 && optionFormat == 1) {
                if (!isHaveLearn) {
                    isCanRun = false;
                }
            } else if (titleFormat == 2 && optionFormat == 2) {
                if (!isHaveLearn) {
                    isCanRun = false;
                }
            } else if (titleFormat == 2 && optionFormat == 3) {
                if (!isHaveIr || !isHaveLearn) {
                    isCanRun = false;
                }
            } else if (titleFormat == 2 && optionFormat == 4) {
                if (!isHaveBt || !isHaveLearn) {
                    isCanRun = false;
                }
            } else if (titleFormat == 3 && optionFormat == 1) {
                if (!isHaveIr) {
                    isCanRun = false;
                }
            } else if (titleFormat == 3 && optionFormat == 2) {
                if (!isHaveLearn || !isHaveIr) {
                    isCanRun = false;
                }
            } else if (titleFormat == 3 && optionFormat == 3) {
                if (!isHaveIr) {
                    isCanRun = false;
                }
            } else if (titleFormat == 3 && optionFormat == 4) {
                if (!isHaveIr || !isHaveBt) {
                    isCanRun = false;
                }
            } else if (titleFormat == 4 && optionFormat == 1) {
                if (!isHaveBt) {
                    isCanRun = false;
                }
            } else if (titleFormat == 4 && optionFormat == 2) {
                if (!isHaveBt || !isHaveLearn) {
                    isCanRun = false;
                }
            } else if (titleFormat == 4 && optionFormat == 3) {
                if (!isHaveBt || !isHaveIr) {
                    isCanRun = false;
                }
            } else if (titleFormat == 4 && optionFormat == 4) {
                if (!isHaveBt) {
                    isCanRun = false;
                }
            } else {
                // Any format outside 1 to 4 makes the question unrunnable, so it is skipped.
                isCanRun = false;
            }
            // For example, titleFormat 4 with optionFormat 2 needs both a codeType 3 and a
            // codeType 2 device; with only codeType 2 devices it is skipped.
            if (isCanRun) {
                ActivityNavigator.with(SurveyActivity.this).putSerializable("Survey", survey).putLong("questionId", nextQuestionId).to(SurveyActivity.class).start();
            } else {
                // Recursion continues along the skipped question's fixed next id until it reaches
                // a runnable question, a negative id, or an id with no match.
                goToQuestion(nextQuestion,true);
            }
        }
    }

    /**
     * Binds the views and wires the adapter and the next button; initData depends on the objects
     * created here.
     */
    @Override
    public void bindUI(View rootView) {
        progressBar = findViewById(R.id.progressBar);
        nextButton = findViewById(R.id.btn_next);
        // Starts disabled because no option is chosen yet.
        FormButtonHelper.setButtonEnabledSmall(this, nextButton, false);
        ClickUtils.click(nextButton, this);
        questionText = findViewById(R.id.tv_question);
        recyclerView = findViewById(R.id.recyclerview);
        adapter = new SurveyAdpter(this);
        // Each option tap in the list re-checks whether the next button may be enabled.
        adapter.setOnSurveyClickListener(new SurveyAdpter.OnSurveyClickListener() {
            @Override
            public void onClick() {
                refreshNextButton();
            }
        });
        // The list is stacked vertically, one option per row.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Handles the next button by moving forward with answer-based branching allowed.
     */
    @Override
    public void onClick(View
                                v) {
        if (v.getId() == R.id.btn_next) {
            goToQuestion(currentQuestion,false);
        }

    }
}
