/*
 * Runnable that switches to the UI thread and sets the instruction text to the front or back
 * review message, depending on which ID side is being scanned.
 */
package com.jalvolia.sdk;

public final class JalvoLiaSessionActivityImpl$16 implements Runnable {
    public final JalvoLiaSessionActivityImpl activity;

    public JalvoLiaSessionActivityImpl$16(JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl) {
        this.activity = jalvoLiaSessionActivityImpl;
    }

    @Override
    public final void run() {
        final JalvoLiaSessionActivityImpl jalvoLiaSessionActivityImpl = this.activity;
        // The text view is only updated inside this posted runnable, so the outer run can be
        // called from any thread.
        jalvoLiaSessionActivityImpl.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                JalvoLiaSessionActivityImpl.Code idScanSide = jalvoLiaSessionActivityImpl.idScanSide;
                // With no side set or no text view yet, nothing changes; a side that is neither
                // FRONT nor BACK also leaves the current text in place.
                if (idScanSide != null && jalvoLiaSessionActivityImpl.instructionTextView != null) {
                    if (idScanSide == JalvoLiaSessionActivityImpl.Code.FRONT) {
                        TextUtil.setTextResource(jalvoLiaSessionActivityImpl.instructionTextView, R.string.JalvoLia_idscan_review_id_front_instruction_message);
                    } else if (idScanSide == JalvoLiaSessionActivityImpl.Code.BACK) {
                        TextUtil.setTextResource(jalvoLiaSessionActivityImpl.instructionTextView, R.string.JalvoLia_idscan_review_id_back_instruction_message);
                    }
                }
            }
        });
    }
}
