// Sustituto del SDK del lector de huellas.
package com.digitalpersona.onetouch;

public enum DPFPDataPurpose {
    DATA_PURPOSE_ENROLLMENT
}
