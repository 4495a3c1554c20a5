/*
 * Holds an upload request: a subject number, a name and the list of picture contents to send.
 */
package com.welnovo.fxhealth.bean;

import com.welnovo.fxhealth.base.BaseEntity;

import java.util.List;

public class FileUploadBean extends BaseEntity {

    private static final long serialVersionUID = 1L;
    public String SubjectNo;
    public String Name;
    public List<PicContent> data;
}
