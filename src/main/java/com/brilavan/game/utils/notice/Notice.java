/*
 * Shows login notices one at a time from a JSON payload whose data.loginNotice array lists them.
 * showNoticeDialog parses the payload once into noticeMap, keyed by noticeId, and an index array
 * sorted highest first. It then takes the highest-index notice, removes it from both, and checks
 * the notice's pop rule against values persisted in SPUtil. A notice that passes is shown a second
 * later by showDialog; one that fails is skipped by calling showNoticeDialog again, so the chain
 * walks the notices until one is shown, an unknown popType is met, or none are left. Closing a
 * shown notice with actionType 2 resumes the chain, and actionType 1 exits the app.
 */
package com.brilavan.game.utils.notice;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilavan.core.common.router.ManagerService;
import com.brilavan.core.common.router.service.TjManagerService;
import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.common.utils.SPUtil;
import com.brilavan.core.common.utils.ThreadUtil;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.config.ConfigVigame;
import com.brilavan.integrate.game.manager.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notice {
    public static String TAG = "Notice";
    public static Notice instance = null;
    /**
     * Notices not yet taken; showNoticeDialog removes each notice it picks, and isShowNotice
     * reports false once this is empty.
     */
    public HashMap<String, NoticeInfo> noticeMap = new HashMap<>();
    /**
     * Holds index values in parse order while parsing; showNoticeDialog later rebuilds it from
     * indexes as the remaining queue.
     */
    public List<Integer> indexList = new ArrayList<>();
    public Object[] indexObjects;
    /**
     * Remaining index values sorted highest first; each showNoticeDialog call consumes element 0.
     */
    public Integer[] indexes;
    /**
     * Set after the first parse attempt, even when data was empty or invalid, so later payloads
     * are never read by this instance.
     */
    public boolean parsed;
    /**
     * The notice picked by the latest showNoticeDialog call; the delayed show runnables read this
     * field when they run, not when they are posted.
     */
    public NoticeInfo currentNotice;

    /**
     * The most recently created dialog; showNoticeDialog dismisses it before picking the next
     * notice.
     */
    public Dialog dialog;
    public Button confirmButton;
    public TextView contentView;
    public TextView titleView;

    public static void exitApplication(Notice notice) {
        notice.finishAndExit();
    }

    /**
     * On API 21 and up, finishes and removes every task of the app, then finishes the current
     * activity if it isn't already finishing, and ends the process with System.exit(0), so nothing
     * after a call to this runs.
     */
    private void finishAndExit() {
        Activity activity = CoreManager.getInstance().getCurrentActivity();
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTasks = am.getAppTasks();
            if (appTasks != null) {
                for (ActivityManager.AppTask appTask : appTasks) {
                    LogUtil.i(TAG, "appTasks item =" + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        System.exit(0);

    }

    /**
     * Missing fields default to id "0", empty content, the default title, index 0, popType 1001
     * and actionType 1; popTimes is read only for popType 1003 and stays 0 otherwise.
     */
    private void parseNoticeJson(String noticeJson) {
        if(parsed) {
            return;
        }
        if (!TextUtils.isEmpty(noticeJson)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(noticeJson);
                // The key is matched anywhere in the serialized text, not only as a top-level
                // field; without "data" or "loginNotice" the next lines throw JSONException.
                if (jsonObject.toString().contains("loginNotice")) {

                    JSONObject noticeStsData = jsonObject.getJSONObject("data");
                    JSONArray loginNoticeArray = noticeStsData.getJSONArray("loginNotice");
                    LogUtil.i(TAG, " loginNoticeArray.length()  = " + loginNoticeArray.length());

                    for (int index = 0; index < loginNoticeArray.length(); index++) {
                        NoticeInfo notice = new NoticeInfo();
                        JSONObject noticeObject = loginNoticeArray.optJSONObject(index);
                        notice.setNoticeId(noticeObject.optString("noticeId", "0"));
                        notice.setContent(noticeObject.optString("content", ""));
                        notice.setTitle(noticeObject.optString("title", "公告"));
                        // Non-numeric values take the defaults.
                        notice.setIndex(noticeObject.optInt("index", 0));
                        int popType = noticeObject.optInt("popType", 1001);
                        notice.setPopType(popType);
                        if (popType == 1003) {
                            notice.setPopTimes(noticeObject.optInt("popTimes", 0));
                        }
                        notice.setActionType(noticeObject.optInt("actionType", 1));

                        // A duplicate noticeId overwrites the earlier map entry and takes its
                        // index out, so each index in the list has its notice in the map.
                        NoticeInfo replaced = noticeMap.put(notice.getNoticeId(), notice);
                        if (replaced != null) {
                            indexList.remove(Integer.valueOf(replaced.getIndex()));
                        }
                        indexList.add(notice.getIndex());
                    }
                    indexObjects = indexList.toArray();
                    indexes = arrayChange(indexObjects);
                    LogUtil.i(TAG, "indexss.length +" + indexObjects.length + "--indexs.length-" + indexes.length);

                    // Exchange sort into descending order: for [2, 5, 1], i=0 swaps 2 and 5 to
                    // give [5, 2, 1], and no later pair has a smaller element in front, so the
                    // notice with index 5 is offered first.
                    for (int i = 0; i < indexes.length; i++) {
                        for (int z = i + 1; z < indexes.length; z++) {
                            if (indexes[i] < indexes[z]) {
                                int temp = indexes[i];
                                indexes[i] = indexes[z];
                                indexes[z] = temp;
                            }
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        parsed = true;

    }

    public static Notice getInstance() {
        if (instance == null) {
            instance = new Notice();
        }
        return instance;
    }

    /**
     * 数据上报，按照公告id
     */
    public static void reportData(Context context, HashMap<String, String> eventParams) {
        // The notice_pop event is dropped when ManagerService has no TjManagerService set.
        TjManagerService tjManagerService = ManagerService.TjManagerServiceImp;
        if (tjManagerService != null) {
            tjManagerService.event(context, "notice_pop", eventParams);
        }
    }

    /**
     * Casts each element to Integer in a new array of the same length; both callers pass arrays
     * built from indexList, which holds only Integers.
     */
    public Integer[] arrayChange(Object[] list) {
        Integer[] integers = new Integer[list.length];
        for (int i = 0; i < list.length; i++) {
            integers[i] = (Integer) list[i];
        }
        return integers;
    }

    /**
     * True only when data is non-empty valid JSON whose text contains "loginNotice" and noticeMap
     * still holds a notice; data is parsed again just to test for that key, and a parse error
     * gives false.
     */
    public boolean isShowNotice(String data) {
        if (!TextUtils.isEmpty(data)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(data);
                if (jsonObject.toString().contains("loginNotice")) {
                    return !noticeMap.isEmpty();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.d(TAG, "公告没有配置");

        }
        return false;
    }

    /**
     * 弹窗
     */
    public void showDialog(NoticeInfo noticeInfo, String data) {
        // Returns without reporting or showing anything when there is no current activity, it is
        // finishing or destroyed, or the API level is below 17; data is kept only so a close
        // button can continue the chain.
        Activity currentActivity = CoreManager.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        // Activity.isDestroyed exists only from API 17, so older devices return here before it is
        // called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }
        if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed()) {
            return;
        }
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("notice_id", noticeInfo.getNoticeId());
        eventParams.put("notice_type", "0");
        reportData(currentActivity, eventParams);

        ConfigVigame.getInstance().hideVirtualButton(currentActivity);
        dialog = new Dialog(currentActivity, R.style.NoticeeDialog);
        // Neither back nor an outside touch closes the dialog, so the confirm button is the only
        // way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        RelativeLayout relativeLayout;
        // Landscape selects the landscape layout; any other orientation selects portrait.
        if (ConfigVigame.getInstance().getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            LayoutInflater inflater = currentActivity.getLayoutInflater();
            relativeLayout = (RelativeLayout) inflater.inflate(R.layout.dialog_login_notice_landscape, null);
        } else {
            LayoutInflater inflater = currentActivity.getLayoutInflater();
            relativeLayout = (RelativeLayout) inflater.inflate(R.layout.dialog_login_notice_portrait, null);
        }
        contentView = relativeLayout.findViewById(R.id.login_notice_tip);
        titleView = relativeLayout.findViewById(R.id.login_notice_title);

        confirmButton = relativeLayout.findViewById(R.id.login_notice_confirm);
        contentView.setText(noticeInfo.getContent());
        titleView.setText(noticeInfo.getTitle());
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Any other actionType keeps the button text from the layout, and a click then only
        // cancels the dialog.
        if (noticeInfo.getActionType() == 1) {
            confirmButton.setText(R.string.login_notice_quit);
        } else if (noticeInfo.getActionType() == 2) {
            confirmButton.setText(R.string.login_notice_close);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // actionType 1 ends the process, so the cancel below is not reached; actionType 2
                // dismisses this dialog through showNoticeDialog, and any next dialog is created
                // only after a delay, so dialog still refers to this one at the cancel.
                if (noticeInfo.getActionType() == 1) {
                    finishAndExit();
                } else if (noticeInfo.getActionType() == 2) {
                    showNoticeDialog(data);
                }
                dialog.cancel();
            }
        });

        dialog.setContentView(relativeLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout layout = relativeLayout.findViewById(R.id.ll_container);

        // Centers the content container vertically at its natural height across the full width.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.setLayoutParams(params);
        dialog.show();
    }

    /**
     * Each call that gets past isShowNotice and a non-empty indexes consumes one notice, whether
     * or not that notice ends up shown.
     */
    public void showNoticeDialog(String data) {
        if (dialog != null) {
            dialog.dismiss();
        }
        parseNoticeJson(data);
        if (isShowNotice(data)) {
            if (indexes.length > 0) {
                indexList = new ArrayList<>(Arrays.asList(indexes));
                Iterator<Map.Entry<String, NoticeInfo>> entries = noticeMap.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<String, NoticeInfo> entry = entries.next();
                    // When several notices share this index, the last one met in map iteration
                    // order is taken; the others stay in the map for later calls.
                    if (entry.getValue().getIndex() == indexList.get(0)) {
                        currentNotice = entry.getValue();
                    }
                }
                LogUtil.i(TAG, " indexList11 =" + indexList);
                // The chosen index and notice are removed before the pop rule runs, so a skipped
                // notice is not offered again.
                indexList.remove(0);
                noticeMap.remove(currentNotice.getNoticeId());
                indexes = arrayChange(indexList.toArray());
                LogUtil.i(TAG, " indexs =" + indexes);

                //弹窗
                if (currentNotice != null) {
                    LogUtil.i(TAG, "noticeSts id :" + currentNotice.getNoticeId() + "--noticeSts popType :" + currentNotice.getPopType());
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An unknown popType neither shows the notice nor calls
                            // showNoticeDialog again, which ends the chain for this call.
                            switch (currentNotice.getPopType()) {
                                case 1001:
                                    //默认，首次弹出
                                    if (!SPUtil.getBoolean(TAG, "isNoticeShowed" + currentNotice.getNoticeId(), false)) {
                                        SPUtil.setBoolean(TAG, "isNoticeShowed" + currentNotice.getNoticeId(), true);
                                        HandlerUtil.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(currentNotice, data);
                                            }
                                        }, 1000);

                                    } else {
                                        showNoticeDialog(data);
                                    }
                                    break;
                                case 1002:
                                    //每日弹出1次
                                    int today = SPUtil.getInt(TAG, "today" + currentNotice.getNoticeId(), -1);
                                    Calendar calendar = Calendar.getInstance();
                                    int yearDay = calendar.get(Calendar.DAY_OF_YEAR);
                                    if (today == -1 || today != yearDay) {
                                        SPUtil.setInt(TAG, "today" + currentNotice.getNoticeId(), yearDay);
                                        LogUtil.i(TAG, "次數：" + SPUtil.getInt(TAG, "popTimes", 0));
                                        HandlerUtil.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(currentNotice, data);
                                            }
                                        }, 1000);

                                    } else {
                                        showNoticeDialog(data);
                                    }
                                    break;
                                case 1003:
                                    //弹出多次
                                    int times = SPUtil.getInt(TAG, "popTimes" + currentNotice.getNoticeId(), 0);
                                    if (times < currentNotice.getPopTimes()) {
                                        SPUtil.setInt(TAG, "popTimes" + currentNotice.getNoticeId(), times + 1);
                                        LogUtil.i(TAG, "次數：" + SPUtil.getInt(TAG, "popTimes" + currentNotice.getNoticeId(), 0));
                                        HandlerUtil.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDialog(currentNotice, data);
                                            }
                                        }, 1000);
                                    } else {
                                        showNoticeDialog(data);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            }
        }
    }

}
