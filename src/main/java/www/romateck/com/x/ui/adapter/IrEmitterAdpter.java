/*
 * Shows a list of HubBean rows, each with a choose icon and, for chosen rows of type -1 or 1, an
 * emitter row whose label comes from the item's isAll, isBody, isOne and isTwo flags. Tapping the
 * icon or the name toggles the row's choice. Tapping the emitter row opens a hub dialog for type
 * -1 or a repeater dialog otherwise, and the picked option is written back through the item's
 * choose methods. Each change mutates the HubBean in place, rebinds the whole list with
 * notifyDataSetChanged and then calls the optional ChangeListener, so the owner reads the new
 * state from the same objects it supplied.
 */
package www.romateck.com.x.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.HubBean;
import www.romateck.com.x.ui.dialog.ChooseHubEmitterDialog;
import www.romateck.com.x.ui.dialog.ChooseRepeaterEmitterDialog;
import www.thl.com.utils.ClickUtils;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class IrEmitterAdpter extends SingleAdapter<HubBean> {

    /**
     * Kept as an AppCompatActivity because both emitter dialogs are shown through its support
     * fragment manager.
     */
    private AppCompatActivity activity;

    public IrEmitterAdpter(AppCompatActivity activity) {
        super(activity, R.layout.x_item_ir_emitter);
        this.activity = activity;
    }

    /**
     * Called with no arguments after any choice or emitter change; the listener reads the changed
     * items itself.
     */
    public interface ChangeListener {
        void onClick();
    }

    private ChangeListener changeListener;

    @Override
    protected void bindData(final SuperViewHolder holder, final HubBean item, final int position) {
        super.bindData(holder, item, position);
        final View v_line = (View) holder.findView(R.id.v_line);
        final View v_emitter = (View) holder.findView(R.id.v_emitter);
        final TextView tv_name = (TextView) holder.findView(R.id.tv_name);
        tv_name.setText(item.name);
        final ImageView iv_choose = (ImageView) holder.findView(R.id.iv_choose);
        v_line.setVisibility(View.GONE);
        v_emitter.setVisibility(View.GONE);
        if (item.isChoose) {
            iv_choose.setImageResource(R.drawable.x_icon_xuanzhong);
        } else {
            iv_choose.setImageResource(R.drawable.x_icon_weixuanzhong);
        }
        final int type = item.type;
        // Only types -1 and 1 get an emitter row, and only while chosen; e.g. a chosen item of
        // type 0 shows just its name and the chosen icon.
        if ((type == -1 || type == 1) && item.isChoose) {
            v_line.setVisibility(View.VISIBLE);
            v_emitter.setVisibility(View.VISIBLE);
        } else {
            v_line.setVisibility(View.GONE);
            v_emitter.setVisibility(View.GONE);
        }
        final TextView tv_emitter = (TextView) holder.findView(R.id.tv_emitter);
        if (item.isAll) {
            tv_emitter.setText("All");
        } else if (item.isBody) {
            // The body wording depends on type: -1 reads as hub and any other type as repeater,
            // matching which dialog the emitter click opens.
            if (type == -1)
                tv_emitter.setText("HUB BODY");
            else
                tv_emitter.setText("REPEATER BODY ");
        } else if (item.isOne) {
            tv_emitter.setText("IR PORT 1");
        } else if (item.isTwo) {
            tv_emitter.setText("IR PORT 2");
        }
        // Shared by the icon and the name, so a tap on either toggles the same row.
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.isChoose = !item.isChoose;
                // a freshly chosen item with no emitter selected defaults to "All"
                if (item.isChoose && !item.isAll && !item.isBody
                        && !item.isOne && !item.isTwo) {
                    item.isAll = true;
                }
                // Rebinds every row so the icon, emitter visibility and label follow the new flags
                // before the listener runs.
                notifyDataSetChanged();
                if (changeListener != null) {
                    changeListener.onClick();
                }
            }
        };

        ClickUtils.click(holder.findView(R.id.iv_choose), clickListener);
        ClickUtils.click(holder.findView(R.id.tv_name), clickListener);
        ClickUtils.click(holder.findView(R.id.v_emitter), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type was captured at bind time; -1 picks the hub dialog, which is given both
                // line flags, while other types get the repeater dialog with only the first.
                if (type == -1) {
                    final ChooseHubEmitterDialog dialog = new ChooseHubEmitterDialog();
                    dialog.setShowFirstOption(item.isEmitterLine1);
                    dialog.setShowSecondOption(item.isEmitterLine2);
                    dialog.setListener(new ChooseHubEmitterDialog.OnOptionSelectedListener() {
                        @Override
                        public void onOptionSelected(int opt) {
                            // Options 0 to 3 map to all, body, port 1 and port 2; any other value
                            // changes no flag but still refreshes and notifies.
                            if (opt == 0) {
                                item.chooseAll();
                            } else if (opt == 1) {
                                item.chooseBody();
                            } else if (opt == 2) {
                                item.chooseOne();
                            } else if (opt == 3) {
                                item.chooseTwo();
                            }
                            notifyDataSetChanged();
                            if (changeListener != null) {
                                changeListener.onClick();
                            }
                        }
                    });
                    dialog.show(activity.getSupportFragmentManager(), "ChooseHubEmitterDialog");
                } else {
                    final ChooseRepeaterEmitterDialog dialog = new ChooseRepeaterEmitterDialog();
                    // Only the first line flag is passed here, unlike the hub dialog.
                    dialog.setShowFirstOption(item.isEmitterLine1);
                    dialog.setListener(new ChooseRepeaterEmitterDialog.OnOptionSelectedListener() {
                        @Override
                        public void onOptionSelected(int opt) {
                            if (opt == 0) {
                                item.chooseAll();
                            } else if (opt == 1) {
                                item.chooseBody();
                            } else if (opt == 2) {
                                item.chooseOne();
                            } else if (opt == 3) {
                                item.chooseTwo();
                            }
                            notifyDataSetChanged();
                            if (changeListener != null) {
                                changeListener.onClick();
                            }
                        }
                    });
                    dialog.show(activity.getSupportFragmentManager(), "ChooseRepeaterEmitterDialog");
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }
}
