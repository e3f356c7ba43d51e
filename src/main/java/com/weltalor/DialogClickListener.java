/*
 * Holds a MainActivity reference for dialog button clicks; onClick ignores the dialog and the
 * button index.
 */
package com.weltalor;

import android.content.DialogInterface;

class DialogClickListener  implements DialogInterface.OnClickListener {
    final MainActivity activity;
	DialogClickListener(MainActivity m) {
		activity = m;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
