// Sustituto del SDK del lector de huellas.
package com.digitalpersona.onetouch.capture;

import com.digitalpersona.onetouch.DPFPSample;
import com.digitalpersona.onetouch.capture.event.DPFPDataAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPDataEvent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Entrega en un hilo cada archivo de la carpeta dpfp.muestras, por nombre, como una muestra.
 */
public class DPFPCapture {

    private final List<DPFPDataAdapter> oyentes = new CopyOnWriteArrayList<>();
    //Hilo de la captura en curso; null cuando esta detenida
    private volatile Thread hilo = null;

    public void addDataListener(DPFPDataAdapter oyente) {
        oyentes.add(oyente);
    }

    public void startCapture() {
        hilo = new Thread(this::capturar, "lector-huellas");
        hilo.setDaemon(true);
        hilo.start();
    }

    public void stopCapture() {
        hilo = null;
    }

    private void capturar() {
        // Samples are files from the folder named by dpfp.muestras, read in name order 500 ms
        // apart, whereas the SDK reads them from a connected fingerprint reader.
        File[] archivos = new File(System.getProperty("dpfp.muestras", "stubs/huellas")).listFiles(File::isFile);
        Arrays.sort(archivos);
        try {
            for (int i = 0; i < archivos.length && hilo == Thread.currentThread(); i++) {
                DPFPDataEvent evento = new DPFPDataEvent(new DPFPSample(Files.readAllBytes(archivos[i].toPath())));
                for (DPFPDataAdapter oyente : oyentes) {
                    oyente.dataAcquired(evento);
                }
                Thread.sleep(500);
            }
        } catch (IOException | InterruptedException ex) {
            Logger.getLogger(DPFPCapture.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
