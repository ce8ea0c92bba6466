/*
 * Runnable that holds a controller and, when run, calls refresh on ViewUpdater.shared.
 */
package com.tf.cvcalc.view;

import com.tf.cvcalc.view.ui.ViewUpdater;

class ViewRefreshTask implements Runnable
{
    ViewRefreshTask(SheetController view)
    {
        super();

        this.view = view;
    }

    public void run()
    {
        ViewUpdater.shared.refresh();
    }

    final SheetController view;
 }
