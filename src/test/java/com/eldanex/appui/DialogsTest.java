package com.eldanex.appui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eldanex.appui.dialog.ConfirmDialog;
import com.eldanex.appui.dialog.LoadingDialog;
import com.eldanex.appui.dialog.SeekDialog;
import com.eldanex.appui.dialog.SwitchDialog;
import com.eldanex.appui.dialog.TipsDialog;
import com.eldanex.appui.dialog.callback.OnDialogClick;
import com.eldanex.appui.dialog.callback.OnGameSettingCallBack;
import com.eldanex.appui.dialog.callback.OnSeekDialogCallBack;
import com.eldanex.appui.dialog.callback.SimpleDialogClick;
import com.eldanex.appui.dialog.example_dialog.ChangeGameControlDialog;
import com.eldanex.appui.dialog.example_dialog.GameSettingDialog;
import com.eldanex.appui.dialog.example_dialog.Input2TextDialog;
import com.eldanex.appui.dialog.example_dialog.InputTextDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Each kit dialog opens as a DialogFragment and its buttons reach the caller's callback. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private AppCompatActivity activity;
    private final List<String> calls = new ArrayList<>();

    private final OnDialogClick<String> record = new OnDialogClick<String>() {
        @Override
        public void onSureClick(String data) {
            calls.add("sure:" + data);
        }

        @Override
        public void onCancelClick() {
            calls.add("cancel");
        }
    };

    @Before
    public void setUp() {
        activity = AppuiTestActivity.start();
    }

    private static TextView text(android.app.Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void confirmShowsItsTextsAndReportsBothButtons() {
        ConfirmDialog dialog = ConfirmDialog.newInstance("Quit", "Leave the game?", "Leave", "Stay", record);
        AppuiTestActivity.show(activity, dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Quit", text(dialog.getDialog(), R.id.tv_title).getText().toString());
        assertEquals("Leave the game?", text(dialog.getDialog(), R.id.tv_content).getText().toString());
        assertEquals("Stay", text(dialog.getDialog(), R.id.tv_btn_cancel).getText().toString());
        text(dialog.getDialog(), R.id.tv_btn_sure).performClick();
        AppuiTestActivity.idle();
        assertFalse(dialog.isShowing());

        ConfirmDialog second = ConfirmDialog.newInstance("Leave the game?", record);
        AppuiTestActivity.show(activity, second);
        text(second.getDialog(), R.id.tv_btn_cancel).performClick();
        assertEquals(List.of("sure:dismiss", "cancel"), calls);
    }

    @Test
    public void tipsReportsSureAndKeepsTheLayoutTitleWhenNoneIsGiven() {
        TipsDialog dialog = TipsDialog.newInstance("Network lost", record);
        AppuiTestActivity.show(activity, dialog);
        assertEquals(activity.getString(R.string.appui_tips),
                text(dialog.getDialog(), R.id.tv_title).getText().toString());
        text(dialog.getDialog(), R.id.tv_btn_sure).performClick();
        assertEquals(List.of("sure:dismiss"), calls);

        // the no-op callback the app passes most often
        TipsDialog plain = TipsDialog.newInstance("x", new SimpleDialogClick());
        AppuiTestActivity.show(activity, plain);
        text(plain.getDialog(), R.id.tv_btn_sure).performClick();
        AppuiTestActivity.idle();
        assertFalse(plain.isShowing());
    }

    @Test
    public void loadingShowsItsMessageAndIgnoresTapsOnTheScreen() {
        LoadingDialog dialog = LoadingDialog.newInstance("Connecting");
        AppuiTestActivity.show(activity, dialog);
        assertEquals("Connecting", text(dialog.getDialog(), R.id.tv).getText().toString());
        dialog.getView().performClick();
        AppuiTestActivity.idle();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void seekReportsProgressSwitchAndSure() {
        final List<String> seen = new ArrayList<>();
        SeekDialog dialog = SeekDialog.newInstance("Bitrate", "OK", 20, 50, false);
        dialog.setOnSeekDialogCallBack(new OnSeekDialogCallBack() {
            @Override
            public void onSeekChange(int progress) {
                seen.add("seek:" + progress);
            }

            @Override
            public String currentMsg(int progress) {
                return progress + " Mbps";
            }

            @Override
            public String contentMsg(int progress) {
                return progress > 25 ? "high" : "low";
            }

            @Override
            public void onSureClick(int progress) {
                seen.add("sure:" + progress);
            }

            @Override
            public void onAutoSetBitrate(boolean isAuto) {
                seen.add("auto:" + isAuto);
            }
        });
        AppuiTestActivity.show(activity, dialog);
        android.app.Dialog d = dialog.getDialog();
        SeekBar seek = d.findViewById(R.id.seek);
        assertEquals(50, seek.getMax());
        assertEquals("20 Mbps", text(d, R.id.tv_current).getText().toString());
        seek.setProgress(40);
        assertEquals("40 Mbps", text(d, R.id.tv_current).getText().toString());
        assertEquals("high", text(d, R.id.tv_content).getText().toString());
        ((Switch) d.findViewById(R.id.switch_A_B_set)).setChecked(true);
        text(d, R.id.tv_btn_sure).performClick();
        assertEquals(List.of("seek:40", "auto:true", "sure:40"), seen);
    }

    @Test
    public void switchReportsEachToggle() {
        final List<Boolean> states = new ArrayList<>();
        SwitchDialog dialog = SwitchDialog.newInstance("Show FPS", new OnDialogClick<Boolean>() {
            @Override
            public void onSureClick(Boolean data) {
                states.add(data);
            }

            @Override
            public void onCancelClick() {
            }
        });
        AppuiTestActivity.show(activity, dialog);
        Switch sw = dialog.getDialog().findViewById(R.id.switchView);
        assertEquals("Show FPS", sw.getText().toString());
        sw.setChecked(true);
        sw.setChecked(false);
        text(dialog.getDialog(), R.id.tv_btn_sure).performClick();
        AppuiTestActivity.idle();
        assertEquals(List.of(true, false), states);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void inputTextReportsTheTrimmedText() {
        InputTextDialog dialog = InputTextDialog.newInstance(record, "hello", "type here");
        AppuiTestActivity.show(activity, dialog);
        EditText input = dialog.getDialog().findViewById(R.id.edittext_input);
        assertEquals("hello", input.getText().toString());
        input.setText("  /say hi  ");
        text(dialog.getDialog(), R.id.mTvSure).performClick();
        AppuiTestActivity.idle();
        assertEquals(List.of("sure:/say hi"), calls);
    }

    @Test
    public void inputTwoTextsReportsBoth() {
        final List<String> got = new ArrayList<>();
        Input2TextDialog dialog = Input2TextDialog.newInstance("name", "code", (a, b) -> got.add(a + "|" + b));
        AppuiTestActivity.show(activity, dialog);
        EditText first = dialog.getDialog().findViewById(R.id.edittext_input);
        EditText second = dialog.getDialog().findViewById(R.id.edittext_input2);
        assertEquals("code", second.getHint().toString());
        first.setText("player ");
        second.setText(" 42");
        text(dialog.getDialog(), R.id.mTvSure).performClick();
        assertEquals(List.of("player|42"), got);
    }

    @Test
    public void changeGameControlPreselectsAndReportsTheChosenIndex() {
        final List<Integer> chosen = new ArrayList<>();
        ChangeGameControlDialog dialog = ChangeGameControlDialog.newInstance(1, new OnDialogClick<Integer>() {
            @Override
            public void onSureClick(Integer data) {
                chosen.add(data);
            }

            @Override
            public void onCancelClick() {
            }
        });
        AppuiTestActivity.show(activity, dialog);
        android.app.Dialog d = dialog.getDialog();
        assertTrue(((RadioButton) d.findViewById(R.id.mGamePadKeyBroad)).isChecked());
        d.findViewById(R.id.mTouch2Mouse).performClick();
        AppuiTestActivity.idle();
        assertEquals(List.of(3), chosen);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void gameSettingAppliesEarlySettersAndReportsEachRow() {
        final List<String> rows = new ArrayList<>();
        GameSettingDialog dialog = GameSettingDialog.newInstance();
        dialog.setItemText(GameSettingDialog.FLAG_USERID, "ID 1001");
        dialog.setItemVisibility(GameSettingDialog.FLAG_INPUT, View.GONE);
        dialog.setOnGameSettingCallBack(new OnGameSettingCallBack() {
            @Override
            public void onDefinitionBitrateClick() {
                rows.add("bitrate");
            }

            @Override
            public void onCustomGameControlClick() {
                rows.add("custom");
            }

            @Override
            public void onShowGameControlClick() {
                rows.add("show");
            }

            @Override
            public void onGameInputTextClick() {
                rows.add("input");
            }

            @Override
            public void onGameExitClick() {
                rows.add("exit");
            }
        });
        int[] icons = {R.id.mIvDefBitrate, R.id.mIvCustomGameControl, R.id.mIvShowGameControl, R.id.mIvInput, R.id.mIvExit};
        for (int icon : icons) {
            AppuiTestActivity.show(activity, dialog);
            android.app.Dialog d = dialog.getDialog();
            assertEquals("ID 1001", text(d, R.id.mTvUserId).getText().toString());
            assertEquals(View.GONE, d.findViewById(R.id.mRlInput).getVisibility());
            d.findViewById(icon).performClick();
            AppuiTestActivity.idle();
        }
        assertEquals(List.of("bitrate", "custom", "show", "input", "exit"), rows);
    }
}
