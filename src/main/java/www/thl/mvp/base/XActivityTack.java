/*
 * Keeps a process-wide list of activities, oldest first and newest last, behind one static
 * instance. Entries enter and leave only through addActivity, removeActivity or direct use of the
 * public list, so the list is only as accurate as its callers keep it. The finish methods call
 * finish() on the activities they select but never remove list entries themselves. Most matching
 * compares simple class names, while contains compares Class objects exactly.
 */
package www.thl.mvp.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class XActivityTack {
    /**
     * Public and mutable, so outside code can edit it directly; the newest activity is at the end.
     */
    public List<Activity> activityList = new ArrayList<>();

    /**
     * The single instance, created at class load; the private constructor stops others from being
     * made.
     */
    public static XActivityTack tack = new XActivityTack();

    private XActivityTack() {}


    /***
     *
     * 当前堆栈是否包含制定的activity
     */
    public boolean contains(Class<?> clzz){
        for (Activity activity: activityList){
            if(activity.getClass().equals(clzz)){
                return true;
            }
        }
        return false;
    }

    /**
     * 往activityList中添加activity
     */
    public void addActivity(Activity activity){
        activityList.add(activity);
    }

    /**
     * 往大activityList中移除activity
     */
    public void removeActivity(Activity activity){
        activityList.remove(activity);
    }

    //退出所有activity
    public void finishAllActivity(){
        for (Activity activity : activityList) {
            activity.finish();
        }
    }

    //退出activity直到目标activity
    //反向查看activity历史栈 到达制定的Activity没有结束
    public void finishToActivity(Class<?> clzz) {
        int aliveIndex = activityList.size();
        boolean isTarget = false;
        List<Activity> activities = new ArrayList<>();
        while (aliveIndex > 0) {
            Activity activity = activityList.get(aliveIndex - 1);
            // Compares simple names, so a class with the same simple name in another package also
            // counts as the target.
            if (activity.getClass().getSimpleName().equals(clzz.getSimpleName())) {
                isTarget = true;
            }
            if (!isTarget) activities.add(activity);
            aliveIndex--;
        }
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    //退出activity直到目标activity
    public void finishToActivity(List<? extends Class> clzzs) {
        List<Activity> activities = new ArrayList<>();
        int aliveIndex = activityList.size();
        while (aliveIndex > 0) {
            Activity activity = activityList.get(aliveIndex - 1);
            // Reset for each activity, so a match spares only that one activity.
            boolean isTarget = true;
            for (Class<?> clzz : clzzs)
                if (activity.getClass().getSimpleName().equals(clzz.getSimpleName())) {
                    isTarget = false;
                }

            if (isTarget) activities.add(activity);
            aliveIndex--;
        }
        for (Activity activity : activities) {
            activity.finish();
        }
    }
    //退出activity直到目标activity
    public void finishToActivity2(List<? extends Class> clzzs) {
        List<Activity> activities = new ArrayList<>();
        int aliveIndex = activityList.size();
        // Declared outside the loop and never reset. Once any listed class is met while walking
        // down from the newest entry, that activity and all older ones are kept. Example: [A, B,
        // C, D] with {B, C} finishes only D.
        boolean isTarget = true;
        while (aliveIndex > 0) {
            Activity activity = activityList.get(aliveIndex - 1);

            for (Class<?> clzz : clzzs) {
                if (activity.getClass().getSimpleName().equals(clzz.getSimpleName())) {
                    isTarget = false;
                }
            }

            if (isTarget) activities.add(activity);
            aliveIndex--;
        }
        for (Activity activity : activities) {
            activity.finish();
        }
    }


    //关闭目标activity以外的所有activity
    public void finishUnActivity(Class<?> mSelfClass) {
        List<Activity> activities = new ArrayList<>();
        for (Activity activity :activityList) {
            if (!activity.getClass().getSimpleName().equals(mSelfClass.getSimpleName())) {
                activities.add(activity);
            }
        }
        for (Activity activity : activities) {
            activity.finish();
        }
    }


    /**
     * Returns the newest entry, meaning the last one added, or null when the list is empty.
     */
    public Activity getFristActivity() {
        Activity activity = null;
        if (activityList != null && activityList.size() > 0) {
            activity = activityList.get(activityList.size() - 1);
        }
        return activity;
    }
}
