/*
 * Reports an attachment upload's outcome as a success flag plus the attachment model.
 */
package com.dranonor.im.limaoimlib.interf;

import com.dranonor.im.limaoimlib.protocol.LiMBaseAttachmentModel;

public interface IUploadAttacResultListener {
    void onUploadResult(boolean ok, LiMBaseAttachmentModel attachmentModel);
}
