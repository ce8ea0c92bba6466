/*
 * Runnable that keeps a controller and a message and, when run, passes the message to
 * ViewUtils.showStatusMessage with 2.
 */
package com.tf.cvcalc.view;

class DeferredStatusTask implements Runnable
{
    DeferredStatusTask(SheetController view, String message)
    {
        super();

        this.view = view;
        this.message = message;
    }

    public void run()
    {
        ViewUtils.showStatusMessage(message, 2);
    }

    final SheetController view;
    final String message;
 }
