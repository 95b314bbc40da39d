// Sustituto del servidor de enrrolamiento: HTTP en localhost, con los usuarios de un archivo
// documento;nombre;cargo y las huellas guardadas en una carpeta.
package servidor;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Argumentos: puerto, archivo de usuarios y carpeta de almacenamiento.
 */
public class ServidorBiometrico {

    public static void main(String[] args) throws IOException {
        Map<String, String[]> usuarios = new HashMap<>();
        for (String linea : Files.readAllLines(Path.of(args[1]), StandardCharsets.UTF_8)) {
            String[] campos = linea.split(";");
            usuarios.put(campos[0], campos);
        }
        Path carpeta = Files.createDirectories(Path.of(args[2]));
        HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);

        //GET /buscar?documento=D
        servidor.createContext("/buscar", intercambio -> {
            String[] usuario = usuarios.get(leerFormulario(intercambio.getRequestURI().getRawQuery()).get("documento"));
            responder(intercambio, usuario == null ? Map.of("usuarioExiste", 0)
                    : Map.of("usuarioExiste", 1, "documentoUsuario", usuario[0], "nombreUsuario", usuario[1], "cargoUsuario", usuario[2]));
        });

        //POST /guardar: documento, nombre, cargo, huella y imagen; nada se escribe si D.fpt ya existe
        servidor.createContext("/guardar", intercambio -> {
            Map<String, String> campos = leerFormulario(new String(intercambio.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII));
            Path huella = carpeta.resolve(campos.get("documento") + ".fpt");
            boolean existe = Files.exists(huella);
            if(!existe)
            {
                Files.write(huella, Base64.getDecoder().decode(campos.get("huella")));
                Files.write(carpeta.resolve(campos.get("documento") + ".png"), Base64.getDecoder().decode(campos.get("imagen")));
            }
            responder(intercambio, Map.of("usuarioExiste", existe ? 1 : 0));
        });
        servidor.start();
    }

    private static Map<String, String> leerFormulario(String formulario) {
        Map<String, String> campos = new HashMap<>();
        for (String par : formulario.split("&")) {
            String[] partes = par.split("=", 2);
            campos.put(URLDecoder.decode(partes[0], StandardCharsets.UTF_8), partes.length > 1 ? URLDecoder.decode(partes[1], StandardCharsets.UTF_8) : "");
        }
        return campos;
    }

    private static void responder(HttpExchange intercambio, Map<String, Object> respuesta) throws IOException {
        byte[] cuerpo = new Gson().toJson(respuesta).getBytes(StandardCharsets.UTF_8);
        intercambio.sendResponseHeaders(200, cuerpo.length);
        intercambio.getResponseBody().write(cuerpo);
        intercambio.close();
    }
}
