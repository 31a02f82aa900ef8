/*
 * Lets the user choose which IR outputs a new device will use, then passes that choice on to
 * IrFillDeviceMsgActivity. bindUI sets up the next-menu and a RecyclerView backed by
 * IrEmitterAdpter. initData reads the type, brand and model beans from the intent and asks
 * GetEmitterList for HubBean rows, which its callback places in that adapter. onClick reads only
 * the selection flags held in those rows: it folds every chosen row into one EmitterBean of
 * booleans and starts the next screen with that bean, the full row list and the three beans.
 */
package www.romateck.com.x.ui.activity.device.add.ir;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.im.ToastUtils;

import app.navigation.ActivityNavigator;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.x.bean.EmitterBean;
import www.romateck.com.x.bean.HubBean;
import www.romateck.com.x.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.TActivity;
import www.romateck.com.x.ui.adapter.IrEmitterAdpter;
import www.romateck.com.x.utils.GetEmitterList;
import www.thl.com.utils.ClickUtils;

public class IREmitterSettingsEActivity extends TActivity implements View.OnClickListener {
    /**
     * These three beans are never read here, only forwarded to the next screen; each stays null if
     * its extra was absent.
     */
    private TypeBean typeBean;
    private BrandBean brandBean;
    private ModelBean modelBean;
    private RecyclerView recyclerView;
    /**
     * Created in bindUI and filled by the GetEmitterList callback; onClick reads its data back, so
     * the selection state lives in the adapter's HubBean objects.
     */
    private IrEmitterAdpter adapter;

    @Override
    public void bindUI(View rootView) {
        TextView mImageViewRight = findViewById(R.id.tv_menu);
        mImageViewRight.setVisibility(View.VISIBLE);
        mImageViewRight.setText(R.string.x_next);
        // The next action in the title bar routes to onClick, which matches it by the id tv_menu.
        ClickUtils.click(mImageViewRight, this);


        recyclerView = findViewById(R.id.recyclerview);
        //设置固定大小
        recyclerView.setHasFixedSize(true);
        //创建线性布局
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new IrEmitterAdpter(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public int getActivityTitle() {
        return R.string.ir_emitter_settings;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_ir_emitter;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Each extra is cast straight to its bean type; a missing extra leaves the field null,
            // and that null is still forwarded.
            typeBean = (TypeBean) intent.getSerializableExtra("TypeBean");
            brandBean = (BrandBean) intent.getSerializableExtra("BrandBean");
            modelBean = (ModelBean) intent.getSerializableExtra("ModelBean");
        }
        // The rows come back through onFinish rather than from getMsg, so the listener has to be
        // set before getMsg is called.
        GetEmitterList vSend = new GetEmitterList(this);
        vSend.setFinishlistener(new GetEmitterList.Finishlistener() {
            @Override
            public void onFinish(List<HubBean> list) {
                // Uses the adapter field, so it depends on bindUI having created it.
                adapter.setData(list);
            }

        });
        vSend.getMsg();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_menu) {
            // This same list is sent to the next screen, so unchosen rows travel too, with their
            // isChoose flags.
            ArrayList<HubBean> data = (ArrayList<HubBean>) adapter.getData();
            // True if at least one row is chosen; an empty or wholly unchosen list leads to the
            // toast instead of navigation.
            boolean flag = false;
            for (HubBean mBean : data) {
                if (mBean.isChoose) {
                    flag = true;
                }

            }
            if (flag) {
                // Only chosen rows set fields here, and rows of the same kind write the same
                // fields, so a later chosen row overwrites an earlier one.
                EmitterBean emitterBean = new EmitterBean();
                for (HubBean mBean : data) {
                    if (mBean.isChoose) {
                        // Rows with type -1 set the isHub fields, type 0 the isRemote fields and
                        // type 1 the isEmitter fields; any other type adds nothing.
                        int type = mBean.type;
                        if (type == -1) {
                            // The checks run in the order isAll, isBody, isOne, isTwo, and the
                            // first true one decides. Example: isAll with isEmitterLine1 true and
                            // isEmitterLine2 false gives isHub true, isHubEmitterLine1 true and
                            // isHubEmitterLine2 false. If none of the four holds, the hub fields
                            // are left unchanged.
                            if (mBean.isAll) {
                                emitterBean.isHub = true;
                                emitterBean.isHubEmitterLine1 = mBean.isEmitterLine1;
                                emitterBean.isHubEmitterLine2 = mBean.isEmitterLine2;
                            } else {
                                if (mBean.isBody) {
                                    emitterBean.isHub = true;
                                    emitterBean.isHubEmitterLine1 = false;
                                    emitterBean.isHubEmitterLine2 = false;
                                } else {
                                    if (mBean.isOne) {
                                        emitterBean.isHub = false;
                                        emitterBean.isHubEmitterLine1 = true;
                                        emitterBean.isHubEmitterLine2 = false;
                                    } else {
                                        if (mBean.isTwo) {
                                            emitterBean.isHub = false;
                                            emitterBean.isHubEmitterLine1 = false;
                                            emitterBean.isHubEmitterLine2 = true;
                                        }
                                    }

                                }
                            }

                        } else if (type == 0) {
                            // Only ids 8, 16, 32, 64 and 128 map to isRemote1 through isRemote5.
                            // These flags are only ever set to true, so several chosen remote rows
                            // add up; any other id is skipped.
                            int mId = mBean.id;
                            if (mId == 8) {
                                emitterBean.isRemote1 = true;
                            } else if (mId == 16) {
                                emitterBean.isRemote2 = true;

                            } else if (mId == 32) {
                                emitterBean.isRemote3 = true;

                            } else if (mId == 64) {
                                emitterBean.isRemote4 = true;
                            } else if (mId == 128) {
                                emitterBean.isRemote5 = true;
                            }
                        } else if (type == 1) {
                            // Ids 1, 4, 16 and 64 select slots 1 to 4. Each slot uses the same
                            // isAll, isBody, isOne order as the hub rows but has no isTwo case;
                            // other ids are skipped.
                            int mId = mBean.id;
                            if (mId == 1) {
                                if (mBean.isAll) {
                                    emitterBean.isEmitter1 = true;
                                    emitterBean.isEmitterLine1 = mBean.isEmitterLine1;
                                } else {
                                    if (mBean.isBody) {
                                        emitterBean.isEmitter1 = true;
                                        emitterBean.isEmitterLine1 = false;
                                    } else {
                                        if (mBean.isOne) {
                                            emitterBean.isEmitter1 = false;
                                            emitterBean.isEmitterLine1 = true;
                                        }
                                    }
                                }
                            } else if (mId == 4) {
                                if (mBean.isAll) {
                                    emitterBean.isEmitter2 = true;
                                    // In the isAll case, every slot's line flag is copied from the
                                    // row's isEmitterLine1.
                                    emitterBean.isEmitterLine2 = mBean.isEmitterLine1;
                                } else {
                                    if (mBean.isBody) {
                                        emitterBean.isEmitter2 = true;
                                        emitterBean.isEmitterLine2 = false;
                                    } else {
                                        if (mBean.isOne) {
                                            emitterBean.isEmitter2 = false;
                                            emitterBean.isEmitterLine2 = true;
                                        }
                                    }
                                }
                            } else if (mId == 16) {
                                if (mBean.isAll) {
                                    emitterBean.isEmitter3 = true;
                                    emitterBean.isEmitterLine3 = mBean.isEmitterLine1;
                                } else {
                                    if (mBean.isBody) {
                                        // Example: a chosen row with id 16 and isBody true gives
                                        // isEmitter3 true and isEmitterLine3 false.
                                        emitterBean.isEmitter3 = true;
                                        emitterBean.isEmitterLine3 = false;
                                    } else {
                                        if (mBean.isOne) {
                                            emitterBean.isEmitter3 = false;
                                            emitterBean.isEmitterLine3 = true;
                                        }
                                    }
                                }
                            } else if (mId == 64) {
                                if (mBean.isAll) {
                                    emitterBean.isEmitter4 = true;
                                    emitterBean.isEmitterLine4 = mBean.isEmitterLine1;
                                } else {
                                    if (mBean.isBody) {
                                        emitterBean.isEmitter4 = true;
                                        emitterBean.isEmitterLine4 = false;
                                    } else {
                                        if (mBean.isOne) {
                                            emitterBean.isEmitter4 = false;
                                            emitterBean.isEmitterLine4 = true;
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                // Forwards the three beans under the same keys initData reads, plus "data" for the
                // row list and "EmitterBean" for the folded flags.
                ActivityNavigator.with(this).to(IrFillDeviceMsgActivity.class).put("data", data).put("EmitterBean", emitterBean).put("TypeBean", typeBean).put("BrandBean", brandBean).put("ModelBean", modelBean).start();
            } else {
                // When no row is chosen, nothing is built or started and the user stays on this
                // screen.
                ToastUtils.show("请选择发射端");
            }

        }
    }
}
