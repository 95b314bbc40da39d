/*
 * Main window that hosts the Enrrolar panel and drives fingerprint enrollment from the reader.
 * onEnroll resets the enrollment and starts capture. Each sample the reader delivers is passed to
 * the Swing event thread, where procesarMuestra adds its features and keeps the sample. When no
 * more features are needed, it stores the template, stops the reader and confirms with a dialog.
 * The panel reads the result through getTemplate and getSampleAux.
 */
package welmeto;

import com.digitalpersona.onetouch.DPFPDataPurpose;
import com.digitalpersona.onetouch.DPFPGlobal;
import com.digitalpersona.onetouch.DPFPSample;
import com.digitalpersona.onetouch.DPFPTemplate;
import com.digitalpersona.onetouch.capture.DPFPCapture;
import com.digitalpersona.onetouch.capture.event.DPFPDataAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPDataEvent;
import com.digitalpersona.onetouch.processing.DPFPEnrollment;
import com.digitalpersona.onetouch.processing.DPFPFeatureExtraction;
import com.digitalpersona.onetouch.processing.DPFPImageQualityException;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Ventana principal: muestra el panel Enrrolar y tiene el lector.
 */
public class Principal extends javax.swing.JFrame {

    //Lector, extractor de caracteristicas y enrrolamiento del SDK
    private DPFPCapture lector = DPFPGlobal.getCaptureFactory().createCapture();
    private DPFPFeatureExtraction extractor = DPFPGlobal.getFeatureExtractionFactory().createFeatureExtraction();
    private DPFPEnrollment reclutador = DPFPGlobal.getEnrollmentFactory().createEnrollment();

    //Plantilla de la huella enrrolada, null hasta completar una captura
    DPFPTemplate template = null;
    //Ultima muestra capturada, cuya imagen se envia al guardar
    private DPFPSample sampleAux = null;

    public Principal() {
        initComponents();
        lector.addDataListener(new DPFPDataAdapter() {
            @Override
            public void dataAcquired(final DPFPDataEvent e) {
                // Callbacks arrive on the reader's thread, so the sample is queued onto the event
                // thread; this keeps the enrollment state and the dialog on one thread.
                java.awt.EventQueue.invokeLater(() -> procesarMuestra(e.getSample()));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Enrrolamiento de huellas");
        getContentPane().add(new Enrrolar(this));

        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Agrega las caracteristicas de la muestra; con la cuarta se obtiene la plantilla.
     */
    private void procesarMuestra(DPFPSample muestra) {
        try {
            // If the quality check fails, it throws before sampleAux is set and before the needed
            // count drops, so the bad sample is only logged and the next one is awaited.
            reclutador.addFeatures(extractor.createFeatureSet(muestra, DPFPDataPurpose.DATA_PURPOSE_ENROLLMENT));
            sampleAux = muestra;

            // The count falls by one per accepted sample. Stopping the reader at zero keeps later
            // samples from adding features to a finished enrollment.
            if(reclutador.getFeaturesNeeded()==0)
            {
                template = reclutador.getTemplate();
                lector.stopCapture();
                JOptionPane.showMessageDialog(this,"La huella fue enrrolada","Enrrolamiento",JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (DPFPImageQualityException ex) {
            Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    //Limpia el enrrolamiento y empieza a capturar
    public void onEnroll() {
        // Clearing first resets the needed count, so a new enrollment does not append to a
        // previous one. template and sampleAux keep their old values until new samples replace
        // them.
        reclutador.clear();
        lector.startCapture();
    }

    public DPFPTemplate getTemplate() {
        return template;
    }

    public DPFPSample getSampleAux() {
        return sampleAux;
    }

    public static void main(String args[]) {
        // The window is built on the event thread, as Swing requires.
        java.awt.EventQueue.invokeLater(() -> new Principal().setVisible(true));
    }
}
