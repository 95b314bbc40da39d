// Sustituto del SDK del lector de huellas.
package com.digitalpersona.onetouch.capture.event;

import com.digitalpersona.onetouch.DPFPSample;

public class DPFPDataEvent {

    private final DPFPSample muestra;

    public DPFPDataEvent(DPFPSample muestra) {
        this.muestra = muestra;
    }

    public DPFPSample getSample() {
        return muestra;
    }
}
