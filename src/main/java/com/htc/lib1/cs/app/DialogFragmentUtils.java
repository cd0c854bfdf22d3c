package com.htc.lib1.cs.app;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.text.TextUtils;

import com.htc.lib1.cs.logging.CommLoggerFactory;
import com.htc.lib1.cs.logging.HtcLogger;

/**
 * The <code>DialogFragmentUtils</code> object
 *
 */
public class DialogFragmentUtils {

    private static final String TAG_DIALOG = "DIALOG_TAG:";
    private static HtcLogger sLogger = new CommLoggerFactory(DialogFragmentUtils.class).create();

    /**
     *  Display the given dialog.
     *
     * @param activity The Activity to start the dialog from.
     * @param dialog The <code>DialogFragment</code> to be displayed.
     * @param singleInstance Whether to use single instance. If false, the method will look up the FragmentManager
     *              for a DialogFragment being added with the same instance or tag. Otherwise, it will check in by 
     *              its class name. 
     *              <br> Note that except for special cases, specify true doesn't mean it guarantees to have only one 
     *              instance shown at the same time when multiple operations are applied closely together. 
     *              This limitation comes from the fact that 
     *              {@link android.app.FragmentManager#beginTransaction()} 's operations won't be executed
     *              immediately.
     * @return The tag of the dialog.
     */
    public static String showDialog(Activity activity, DialogFragment dialog, boolean singleInstance) {
        // A tag already set on the dialog wins over singleInstance, so an added dialog keeps its
        // own tag.
        String tag = getNameTag(dialog, singleInstance);
        FragmentManager fm = activity.getFragmentManager();
        sLogger.verbose("showDialog: activity = ", activity, ", dialog = ", dialog, 
                ", singleInstance = ", singleInstance, ", tag = ", tag,
                ", fragmentManager = ", fm);
        
        // Any fragment already holding this tag is dismissed first, so the new show replaces it
        // instead of stacking another under the same tag.
        DialogFragment existingFragment = (DialogFragment)fm.findFragmentByTag(tag);
        if (existingFragment != null) {
            sLogger.verbose("Removing existing dialog.");
            existingFragment.dismiss();
            // Reaching this means the same instance was dismissed and is about to be shown again;
            // both run as pending transactions on that one fragment.
            if (existingFragment == dialog) {
                sLogger.warning("Duplicate show request to an existing DialogFragment instance. ", 
                        "It might cause unexpected behavior due to the fact that ",
                        "FragmentManager doesn't make transactions immediately and ",
                        "might cause concurrency issue when multiple operations are applied ",
                        "to the same instance.");
            }
        }
        
        sLogger.verbose("Showing ", tag);
        // The show is committed through a transaction, so a lookup by this tag right after may not
        // find the dialog yet.
        dialog.show(fm, tag);
        
        return tag;
    }
    
    /**
     * Display the given dialog.
     *
     * @param activity The Activity to start the dialog from.
     * @param dialog The <code>DialogFragment</code> to be displayed.
     * @return The tag of the dialog.
     */
    public static String showDialog(Activity activity, DialogFragment dialog) {
        // The default uses the per-instance tag, so two instances of one class can be shown
        // together.
        return showDialog(activity, dialog, false);
    }
    
    /**
     * Dismiss the given dialog.
     *
     * @param activity The Activity to dismiss the dialog.
     * @param tag The tag of the dialog.
     */
    public static void dismissDialog(Activity activity, String tag) {
        sLogger.verbose("dismissDialog: activity = ", activity, ", tag = ", tag);
        
        // A missing tag or a fragment already removed yields null, and the call then does nothing.
        DialogFragment dialog = (DialogFragment)activity.getFragmentManager().findFragmentByTag(tag);
        if (dialog != null) {
            sLogger.verbose("Dismissing ", dialog);
            dialog.dismiss();
        }
    }
    
    /**
     * Dismiss the given dialog.
     * 
     * @param activity The Activity to dismiss the dialog.
     * @param dialog The <code>DialogFragment</code> to be dismissed.
     * @param singleInstance If true, it looks up in the FragmentManager by 
     *              DialogFragment's class name. Otherwise, checked in by instance tag.  
     */
    public static void dismissDialog(Activity activity, DialogFragment dialog, boolean singleInstance) {
        // The tag must be built the same way as in showDialog, or the lookup misses and nothing is
        // dismissed.
        String tag = getNameTag(dialog, singleInstance);
        sLogger.verbose("dismissDialog: activity = ", activity, ", dialog = ", dialog,
                ", singleInstance = ", singleInstance, ", tag = ", tag);
        
        FragmentManager fm = activity.getFragmentManager();
        // The fragment that holds the tag is dismissed, which may be another instance of the
        // same class.
        DialogFragment existingFragment = (DialogFragment)fm.findFragmentByTag(tag);
        if (existingFragment != null) {
            sLogger.verbose("Dismissing ", existingFragment);
            existingFragment.dismiss();
        }
    }
    
    /**
     * Dismiss the given dialog.
     *
     * @param activity The Activity to dismiss the dialog.
     * @param dialog The <code>DialogFragment</code> to be dismissed.
     */
    public static void dismissDialog(Activity activity, DialogFragment dialog) {
        dismissDialog(activity, dialog, false);
    }
    
    /**
     * Get the name tag for a <code>DialogFragment</code>.
     * @param dialog The <code>DialogFragment</code>.
     * @param singleInstance Used only if the dialog has no tag yet. If true, the name tag is 
     *              <br><pre>DIALOG_TAG:&lt;dialog class name&gt;</pre>.
     *              Otherwise, 
     *              <br><pre>DIALOG_TAG:&lt;dialog toString()&gt;</pre>.
     * @return The dialog's own tag if it has one, otherwise the name tag.
     */
    public static String getNameTag(DialogFragment dialog, boolean singleInstance) {
        String tag = dialog.getTag();
        // Both null and empty tags fall back to a generated tag.
        if(TextUtils.isEmpty(tag)) {
            if (singleInstance)
                tag = TAG_DIALOG + dialog.getClass().getName();
            else 
                tag = TAG_DIALOG + dialog.toString();
        }
        return tag;
    }
}
