/*
 * Drives the enrollment window end to end against a local server whose only user, 1001, comes from
 * a temporary file. Before all tests it takes a free port, points the servidor property at it and
 * starts the server there. Before each test it opens a new Principal and keeps the panel's
 * components, which the tests address by index. Tests press buttons with presionar and then answer
 * each modal dialog with responder, in the order the panel opens them. An exception left uncaught
 * on any thread is recorded and fails the test in sinErrores.
 */
package welmeto;

import com.sun.net.httpserver.HttpServer;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class EnrrolarTest {

    @ClassRule
    public static TemporaryFolder carpeta = new TemporaryFolder();
    static File guardadas;
    //Excepcion no atrapada en el hilo de eventos
    static Throwable error = null;
    Principal principal;
    java.awt.Component[] componentes;

    @BeforeClass
    public static void iniciarServidor() throws Exception {
        File usuarios = carpeta.newFile();
        // Written with accents, but buscar later expects the form to show them without, e.g. José
        // Núñez as Jose Nunez.
        Files.writeString(usuarios.toPath(), "1001;José Núñez;Técnico\n");
        guardadas = new File(carpeta.getRoot(), "guardadas");
        try (ServerSocket libre = new ServerSocket(0)) {
            System.setProperty("servidor", "http://localhost:" + libre.getLocalPort());
            // The socket is closed here rather than at the end of the try, because the server
            // started on the next line must bind this same port.
            libre.close();
            servidor.ServidorBiometrico.main(new String[]{"" + libre.getLocalPort(), usuarios.getPath(), guardadas.getPath()});
        }
        // The handler only records the last uncaught exception, which sinErrores checks after
        // every test.
        Thread.setDefaultUncaughtExceptionHandler((hilo, e) -> error = e);
    }

    @Before
    public void abrir() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            principal = new Principal();
            principal.setVisible(true);
        });
        // Component 0 is the Enrrolar panel that Principal adds. The casts below use its children
        // 1, 3 and 5 as text fields and 6, 7 and 8 as buttons.
        componentes = ((Container) principal.getContentPane().getComponent(0)).getComponents();
    }

    @After
    public void sinErrores() {
        assertNull(error);
    }

    //Presiona BUSCAR (6), ENRROLAR (7) o GUARDAR (8) sin esperar, pues abren dialogos modales
    private void presionar(int boton) {
        // doClick runs on the event thread like a real click, and this method returns before the
        // handler does.
        SwingUtilities.invokeLater(((JButton) componentes[boton])::doClick);
    }

    private String formulario() {
        return ((JTextField) componentes[1]).getText() + ";" + ((JTextField) componentes[3]).getText() + ";" + ((JTextField) componentes[5]).getText();
    }

    //Espera el dialogo, guarda su mensaje y lo acepta con la entrada dada (null es cancelar)
    private String responder(String entrada) throws Exception {
        String[] mensaje = {null};
        // Polls every 100 ms for at most 100 rounds, about 10 seconds. If no dialog shows in that
        // time it returns null, which tests use to assert that no message appeared.
        for (int i = 0; i < 100 && mensaje[0] == null; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> {
                for (Window ventana : Window.getWindows()) {
                    if(ventana instanceof JDialog && ventana.isShowing())
                    {
                        JOptionPane dialogo = (JOptionPane) ((JDialog) ventana).getContentPane().getComponent(0);
                        mensaje[0] = dialogo.getMessage().toString();
                        // setValue makes the blocked show call return, so the button handler
                        // resumes with the given input.
                        dialogo.setInputValue(entrada);
                        dialogo.setValue(JOptionPane.OK_OPTION);
                    }
                }
            });
        }
        // This empty task runs only after events already queued, so the handler's field changes
        // are in place before the message is returned.
        SwingUtilities.invokeAndWait(() -> { });
        return mensaje[0];
    }

    /**
     * Searches user 1001, enrolls, then saves. After GUARDAR it dismisses one dialog and returns
     * the message of the next, or null if none appears.
     */
    private String enrrolarYGuardar() throws Exception {
        presionar(6);
        responder("1001");
        presionar(7);
        assertEquals("La huella fue enrrolada", responder(null));
        presionar(8);
        responder(null);
        return responder(null);
    }

    @Test
    public void buscar() throws Exception {
        presionar(6);
        responder("1001");
        presionar(6);
        // 9 is not in the users file, so the server answers usuarioExiste 0.
        responder("9");
        assertEquals("Usuario no existe", responder(null));
        presionar(6);
        // Cancelling the search leaves the fields from the earlier search for 1001.
        responder(null);
        assertEquals("1001;Jose Nunez;Tecnico", formulario());
    }

    @Test
    public void enrrolar() throws Exception {
        presionar(7);
        // With empty fields, ENRROLAR only shows the warning.
        assertEquals("Los campos no deben estar vacios", responder(null));
        presionar(6);
        responder("1001");
        presionar(7);
        assertEquals("La huella fue enrrolada", responder(null));
        assertNotNull(principal.getTemplate());
    }

    @Test
    public void guardar() throws Exception {
        presionar(6);
        responder("1001");
        presionar(8);
        assertEquals("Debes enrrolar una huella", responder(null));
        //Una respuesta 302 no es un exito
        HttpServer fallo = HttpServer.create(new InetSocketAddress(0), 0);
        // Every request gets status 302 and the two-byte body {}, which parses into a reply whose
        // fields keep their defaults.
        fallo.createContext("/", intercambio -> {
            intercambio.sendResponseHeaders(302, 2);
            intercambio.getResponseBody().write("{}".getBytes());
            intercambio.close();
        });
        fallo.start();
        String servidor = System.getProperty("servidor");
        System.setProperty("servidor", "http://localhost:" + fallo.getAddress().getPort());
        // No success message appears, and the template is kept so the save can be retried.
        assertNull(enrrolarYGuardar());
        assertNotNull(principal.getTemplate());
        System.setProperty("servidor", servidor);
        // With the real address restored, a successful save empties the form and clears the
        // template.
        assertTrue(enrrolarYGuardar().startsWith("Correcto"));
        assertEquals(";;", formulario());
        assertNull(principal.getTemplate());
        // The server stores the template and image under the document number.
        assertTrue(new File(guardadas, "1001.fpt").isFile() && new File(guardadas, "1001.png").isFile());
        // 1001.fpt now exists, so the server writes nothing and answers usuarioExiste 1.
        assertTrue(enrrolarYGuardar().contains("anteriormente"));
    }
}
