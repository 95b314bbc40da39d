/*
 * Talks to the enrollment server over HTTP and turns each JSON reply into a RespuestaServidor.
 * buscarUsuario sends a GET with the document in the query. onSave converts the fingerprint image
 * to PNG and posts a URL-encoded form. Every value passes through codificar, and every reply goes
 * through leerRespuesta, which adds the HTTP status to the parsed object. The server address is
 * read from the servidor system property when each instance is created.
 */
package welmeto;

import com.digitalpersona.onetouch.DPFPTemplate;

import com.google.gson.Gson;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * Cliente HTTP del servidor de enrrolamiento, cuya direccion es la propiedad del sistema
 * servidor.
 */
public class Biometrico {

    //Direccion del servidor
    private final String servidor = System.getProperty("servidor", "http://localhost:8080");

    public RespuestaServidor buscarUsuario(String documento) throws IOException {
        HttpURLConnection conexion = (HttpURLConnection) new URL(servidor + "/buscar?documento=" + codificar(documento)).openConnection();
        return leerRespuesta(conexion);
    }

    /**
     * Envia los datos, la plantilla y la imagen de la huella en PNG, ambas en Base64.
     */
    public RespuestaServidor onSave(String documento, String nombre, String cargo, DPFPTemplate template, Image imagen) throws IOException {
        //Pasamos la imagen de la huella a PNG
        BufferedImage huella = new BufferedImage(imagen.getWidth(null), imagen.getHeight(null), BufferedImage.TYPE_INT_RGB);
        // Drawing onto an RGB buffer gives ImageIO a BufferedImage it can write. The buffer takes
        // the source image's size, so that size must already be known: getWidth(null) returns -1
        // otherwise, and the BufferedImage constructor rejects it.
        huella.getGraphics().drawImage(imagen, 0, 0, null);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(huella, "png", png);

        // Base64 output can contain +, / and =, so it is escaped like the other values; an
        // unescaped + would be decoded back as a space and corrupt the bytes.
        String formulario = "documento=" + codificar(documento) + "&nombre=" + codificar(nombre) + "&cargo=" + codificar(cargo)
                + "&huella=" + codificar(Base64.getEncoder().encodeToString(template.serialize()))
                + "&imagen=" + codificar(Base64.getEncoder().encodeToString(png.toByteArray()));

        HttpURLConnection conexion = (HttpURLConnection) new URL(servidor + "/guardar").openConnection();
        conexion.setRequestMethod("POST");
        conexion.setDoOutput(true);
        conexion.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body must be written before leerRespuesta, because getResponseCode sends the request
        // and the output stream can no longer be used after that.
        conexion.getOutputStream().write(formulario.getBytes(StandardCharsets.UTF_8));
        return leerRespuesta(conexion);
    }

    private String codificar(String valor) {
        // Spaces become + and non-ASCII letters become UTF-8 percent escapes, e.g. é becomes
        // %C3%A9.
        return URLEncoder.encode(valor, StandardCharsets.UTF_8);
    }

    private RespuestaServidor leerRespuesta(HttpURLConnection conexion) throws IOException {
        // The status is read first and stored in the object because Gson only fills the JSON
        // fields. getInputStream throws IOException for statuses of 400 or more, so such replies
        // never reach the parser, and the caller judges the rest by responseCode.
        int codigo = conexion.getResponseCode();
        RespuestaServidor respuesta = new Gson().fromJson(new InputStreamReader(conexion.getInputStream(), StandardCharsets.UTF_8), RespuestaServidor.class);
        respuesta.responseCode = codigo;
        return respuesta;
    }
}
