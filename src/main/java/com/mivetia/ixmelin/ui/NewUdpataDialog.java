package com.mivetia.ixmelin.ui;

import com.mivetia.ixmelin.updata.ShowUpdataUpDialog;

/**
 * 版本更新提示框：即 updata.ShowUpdataUpDialog（同样的布局、按钮和 ShowUpdataUpDialogOnClickListener），
 * UpdateVeron 用 ui 包里的这个名字。
 */
public class NewUdpataDialog extends ShowUpdataUpDialog {
}
