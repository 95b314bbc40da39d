/*
 * Swing form for enrolling a person's fingerprint with a server. The operator can look a user up
 * by identity document, which fills the document, name and position fields, or type them in.
 * Enroll checks the fields and hands control to the shared Principal. Save then sends the fields,
 * Principal's template and an image built from its sample through a new Biometrico. Save refuses
 * while Principal's template is null, and it resets that template after a duplicate or a
 * successful reply, so every later save needs a new capture.
 */
package welmeto;

import com.digitalpersona.onetouch.DPFPGlobal;

import ds.desktop.notify.DesktopNotify;

import java.io.IOException;
import java.text.Normalizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Keeps the owning Principal so the Enroll and Save handlers can reach its capture state; the
 * panel itself stores no fingerprint data.
 */
public class Enrrolar extends javax.swing.JPanel {

    //Instancia de la clase principal
    Principal principal = null;
    private javax.swing.JButton jBBuscar;
    private javax.swing.JButton jBEnrrolar;
    private javax.swing.JButton jBGuardar;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    /**
     * The three text fields are read as they stand when a button is pressed, so any edit made
     * after a search is what gets validated and sent.
     */
    private javax.swing.JTextField jTCargo;
    private javax.swing.JTextField jTDocumento;
    private javax.swing.JTextField jTNombre;

    /**
     * The Principal is stored before the components are built; Save treats a null Principal the
     * same as a missing fingerprint.
     */
    public Enrrolar(Principal principalAux) {
         principal = principalAux;
        initComponents();
    }
    
    
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jTDocumento = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jTNombre = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jTCargo = new javax.swing.JTextField();
        jBBuscar = new javax.swing.JButton();
        jBEnrrolar = new javax.swing.JButton();
        jBGuardar = new javax.swing.JButton();

        // Absolute coordinates: labels sit at y 20, 70 and 120 with their 274-pixel fields 20
        // pixels below each, and the three buttons share row y 200 at x 10, 130 and 270.
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel1.setText("Documento:");
        add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, -1));
        add(jTDocumento, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 274, -1));

        jLabel2.setText("Nombre:");
        add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, -1, -1));
        add(jTNombre, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, 274, -1));

        jLabel3.setText("Cargo:");
        add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, -1, -1));
        add(jTCargo, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 274, -1));

        // Icons are loaded from the /imagenes folder on the classpath.
        jBBuscar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagenes/buscar_32.png"))); // NOI18N
        jBBuscar.setText("BUSCAR");
        jBBuscar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBBuscarActionPerformed(evt);
            }
        });
        add(jBBuscar, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, -1, -1));

        jBEnrrolar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagenes/enrrolar_32.png"))); // NOI18N
        jBEnrrolar.setText("ENRROLAR");
        jBEnrrolar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBEnrrolarActionPerformed(evt);
            }
        });
        add(jBEnrrolar, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 200, -1, -1));

        jBGuardar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagenes/guardar_32.png"))); // NOI18N
        jBGuardar.setText("GUARDAR");
        jBGuardar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jBGuardarActionPerformed(evt);
            }
        });
        add(jBGuardar, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 200, -1, -1));
    }
    
    /**
     * Fills the form from the server's record for a typed document, with letters folded to plain
     * ASCII.
     */
    private void jBBuscarActionPerformed(java.awt.event.ActionEvent evt) {
        // The dialog returns null if the user cancels; then the form is left as it was.
        String documento=JOptionPane.showInputDialog("Digite el documento de identidad:");
        if(documento==null) return;
        try {
            Biometrico biometricoOBJ = new Biometrico();
            // A new Biometrico is created for each search; an IOException from the request skips
            // the rest of the block and goes to the catch below.
            RespuestaServidor respuestaOBJ=biometricoOBJ.buscarUsuario(documento);
            
            // Only a 200 reply is handled; any other response code leaves the form unchanged and
            // shows no message.
            if(respuestaOBJ.getResponseCode()==200)
            {
                // A user-exists value of 0 means not found; any other value is taken as a found
                // user.
                if(respuestaOBJ.getUsuarioExiste()==0)
                {
                    JOptionPane.showMessageDialog(this,"Usuario no existe","Error",JOptionPane.ERROR_MESSAGE);
                }
                else
                {  
                    //Eliminamos caracteres raros
                    String cadenaNombre = Normalizer.normalize(respuestaOBJ.getNombreUsuario(), Normalizer.Form.NFD);
                    // NFD splits an accented letter into its base letter plus a combining mark,
                    // and removing every non-ASCII character then drops the mark: "José Muñoz"
                    // becomes "Jose Munoz". A character with no ASCII base is removed entirely.
                    String nombreSinAcentos = cadenaNombre.replaceAll("[^\\p{ASCII}]", "");
                    
                    //Eliminamos caracteres raros
                    String cadenaCargo = Normalizer.normalize(respuestaOBJ.getCargoUsuario(), Normalizer.Form.NFD);
                    String cargoSinAcentos = cadenaCargo.replaceAll("[^\\p{ASCII}]", "");
                    
                    // The document field takes the value from the reply, not the text typed in the
                    // dialog.
                    jTDocumento.setText(respuestaOBJ.getDocumentoUsuario());
                    jTNombre.setText(nombreSinAcentos);
                    jTCargo.setText(cargoSinAcentos);
                    
                }
            }
        } catch (IOException ex) {
            // The failure is logged and reported, and the form keeps its earlier content.
            Logger.getLogger(Enrrolar.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this,"No se pudo consultar el servidor","Error",JOptionPane.ERROR_MESSAGE);
        }
        
    }
    
    /**
     * Starts a fingerprint capture through Principal, but only when all three fields hold text.
     */
    private void jBEnrrolarActionPerformed(java.awt.event.ActionEvent evt) {
        
        //Obtenemos la informacion
        String documento=jTDocumento.getText();
        String nombre=jTNombre.getText();
        // The check is on length only, so a field holding just spaces counts as filled.
        String cargo=jTCargo.getText();
        
        //Validamos la informacion
        if(documento.length()!=0 && nombre.length()!=0 && cargo.length()!=0)
        {
            //Llamamos al metodo onEnroll
            principal.onEnroll();
        }
        else
        {
            //Error
            JOptionPane.showMessageDialog(this,"Los campos no deben estar vacios","Error",JOptionPane.ERROR_MESSAGE);
        }
    }
    
    
    /**
     * Checks run in order: fields filled, Principal present, template present, operator confirms.
     * Only then is the record sent to the server.
     */
    private void jBGuardarActionPerformed(java.awt.event.ActionEvent evt) {
        //Obtenemos la informacion
        String documento=jTDocumento.getText();
        String nombre=jTNombre.getText();
        String cargo=jTCargo.getText();
        
        //Validamos la informacion
        if(documento.length()!=0 && nombre.length()!=0 && cargo.length()!=0)
        {
            //Validamos que se haya enrrolado una huella si el template esta null
            if(principal!=null)
            {
                // A null template means no fingerprint has been enrolled since the last reset.
                if(principal.template==null)
                {
                    JOptionPane.showMessageDialog(this,"Debes enrrolar una huella","Error",JOptionPane.ERROR_MESSAGE);
                }
                else
                {
                    try {
                        //Hacemos la pregunta
                        int pregunta=JOptionPane.showConfirmDialog(this,"\u00bfDesea guardar la informacion?","Pregunta",JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE);
                        // Answering No or closing the dialog sends nothing and keeps the template
                        // and fields for another try.
                        if(pregunta==JOptionPane.YES_OPTION)
                        { 
                            // The sample kept by Principal is turned into an image by the
                            // DigitalPersona sample conversion factory and sent together with the
                            // template and the three fields.
                            Biometrico biometricoOBJ = new Biometrico();
                            
                            //Enviamos al servidor la informacion
                            RespuestaServidor respuestaOBJ=biometricoOBJ.onSave(documento,nombre,cargo,principal.getTemplate(),DPFPGlobal.getSampleConversionFactory().createImage(principal.getSampleAux()));

                            // A value of 1 means the server already holds this user and did not
                            // store the new template; any other value is a successful enrollment
                            // only in a 200 reply.
                            if(respuestaOBJ.getUsuarioExiste()==1)
                            {
                                // Even for a duplicate, the template and fields are reset, so the
                                // next attempt starts with a new capture.
                                JOptionPane.showMessageDialog(this,"Error, el usuario "+nombre+"\nya se encuentra enrrolado anteriormente.","Error",JOptionPane.ERROR_MESSAGE);
                                
                                
                                //Notificación en el escritorio
                                DesktopNotify.showDesktopMessage("Mensaje de Error", "El usuario "+nombre+" ya se encuentra enrrolado anteriormente.", 3);
                                                  
                                //Borramos los del template para el enrrolar
                                principal.template=null;
                                
                                //Borramos los campos del formulario
                                jTDocumento.setText("");
                                // Clearing all three fields and focusing the document field
                                // readies the form for the next person.
                                jTNombre.setText("");
                                jTCargo.setText("");
                                
                                //Seleccionamos el JtextFiel documento
                                jTDocumento.requestFocus();
                            }
                            else if(respuestaOBJ.getResponseCode()==200)
                            {
                                // When the reply is 200 and the user-exists flag is not 1, the
                                // enrollment counts as done. Any other reply falls through both
                                // branches with no message and no reset.
                                JOptionPane.showMessageDialog(this,"Correcto, el usuario "+nombre+"\nya se encuentra enrrolado.","Enrrolamiento con exito",JOptionPane.INFORMATION_MESSAGE);
                                
                                //Notificación en el escritorio
                                DesktopNotify.showDesktopMessage("Enrrolamiento con exito","Usuario "+nombre+" ya se encuentra enrrolado.", 7);
                                
                                //Borramos los del template para el enrrolar
                                principal.template=null;
                                
                                //Borramos los campos del formulario
                                jTDocumento.setText("");
                                // Same reset as the duplicate branch: fields empty and template
                                // null.
                                jTNombre.setText("");
                                jTCargo.setText("");
                                
                                //Seleccionamos el JtextFiel documento
                                jTDocumento.requestFocus();
                            }
                        }
                    } catch (IOException ex) {
                        // On a failed request, nothing is reset, so the operator can press Save
                        // again with the same capture.
                        Logger.getLogger(Enrrolar.class.getName()).log(Level.SEVERE, null, ex);
                        JOptionPane.showMessageDialog(this,"No se pudo guardar la informacion","Error",JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
            else
            {
                // Without a Principal there is no template to read, so the operator gets the same
                // message as for a missing fingerprint.
                JOptionPane.showMessageDialog(this,"Debes enrrolar una huella","Error",JOptionPane.ERROR_MESSAGE);
            }
                
        }
        else
        {
            //Error
            JOptionPane.showMessageDialog(this,"Los campos no deben estar vacios","Error",JOptionPane.ERROR_MESSAGE);
        }
    }
    
}
