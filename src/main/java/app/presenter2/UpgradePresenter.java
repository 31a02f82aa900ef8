package app.presenter2;

import www.romateck.com.x.ui.activity.UpgradeActivity;
import www.thl.mvp.mvp.BasePresenter;

public class UpgradePresenter extends BasePresenter<UpgradeActivity> {
}
