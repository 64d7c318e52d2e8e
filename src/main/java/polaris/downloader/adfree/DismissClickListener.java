/*
 * Closes the BillingManager's loading dialog when the attached button is tapped; connect attaches
 * it only after creating that dialog.
 */
package polaris.downloader.adfree;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final BillingManager manager;
    DismissClickListener(BillingManager billingManager) {
        this.manager = billingManager;
    }

    @Override
    public void onClick(View view) {
        this.manager.loadingDialog.dismiss();
    }
}
