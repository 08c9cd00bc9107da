/*
 * Global slot for the share-points model; null when nothing is set.
 */
package com.mobcent.share.helper;

import com.mobcent.share.model.SharePointsModel;

public class ShareWeChatHelper {
	public static SharePointsModel sharePointsModel;
}
