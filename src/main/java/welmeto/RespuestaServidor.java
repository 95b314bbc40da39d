package welmeto;

/**
 * Respuesta del servidor: Gson llena los campos del JSON y Biometrico el codigo HTTP.
 */
public class RespuestaServidor {

    /**
     * This is package-private and not in the JSON; Biometrico sets it.
     */
    int responseCode;
    /**
     * If the JSON lacks a field, Gson leaves it at 0 or null.
     */
    private int usuarioExiste;
    private String documentoUsuario;
    private String nombreUsuario;
    private String cargoUsuario;

    public int getResponseCode() {
        return responseCode;
    }

    public int getUsuarioExiste() {
        return usuarioExiste;
    }

    public String getDocumentoUsuario() {
        return documentoUsuario;
    }

    public String getNombreUsuario() {
        return nombreUsuario;
    }

    public String getCargoUsuario() {
        return cargoUsuario;
    }
}
