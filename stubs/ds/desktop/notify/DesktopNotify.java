// Sustituto de la libreria DesktopNotify: una ventana sin bordes abajo a la derecha de la pantalla.
package ds.desktop.notify;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

public class DesktopNotify {

    public static void showDesktopMessage(String titulo, String mensaje, int tiempo) {
        javax.swing.JWindow ventana = new javax.swing.JWindow();
        javax.swing.JLabel texto = new javax.swing.JLabel("<html><b>" + titulo + "</b><br>" + mensaje + "</html>");
        ventana.add(texto);
        ventana.pack();
        ventana.setAlwaysOnTop(true);
        Rectangle pantalla = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        ventana.setLocation(pantalla.x + pantalla.width - ventana.getWidth(), pantalla.y + pantalla.height - ventana.getHeight());
        ventana.setVisible(true);
        javax.swing.Timer temporizador = new javax.swing.Timer(tiempo * 1000, e -> ventana.dispose());
        temporizador.setRepeats(false);
        temporizador.start();
    }
}
