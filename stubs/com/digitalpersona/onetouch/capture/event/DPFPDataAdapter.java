// Sustituto del SDK del lector de huellas.
package com.digitalpersona.onetouch.capture.event;

public class DPFPDataAdapter {

    public void dataAcquired(DPFPDataEvent e) {
    }
}
