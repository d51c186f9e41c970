package com.eldanex.appui.dialog.base;

import androidx.fragment.app.DialogFragment;

/**
 * The DialogFragment the kit's dialogs build on. The dialog is dismissed and dropped with the
 * fragment's view (DialogFragment.onDestroyView), so no shown dialog outlives its activity.
 */
public class SolveLeakDialogFragment extends DialogFragment {
}
