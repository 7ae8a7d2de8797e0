// Stand-in for javax.comm, handing on to jSerialComm: the members the serial console view calls.
//
// Ports are named COM<n>, as the view expects, and each one stands for the device set on this
// machine by the system property javax.comm.COM<n> (e.g. -Djavax.comm.COM3=/dev/pts/5) or, when
// that is not set, by the environment variable JAVAX_COMM_COM<n> (e.g. JAVAX_COMM_COM3=/dev/ttyS0).
// getPortIdentifiers lists the configured names whose device exists now, so the view reports a name
// with no device behind it as "COM<n> is not available now."; open() throws PortInUseException when
// the device cannot be opened, which the view reports as "COM<n> is failed to open".
package javax.comm;

import java.io.File;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import com.fazecast.jSerialComm.SerialPortInvalidPortException;

public class CommPortIdentifier {
	public static final int PORT_SERIAL = 1;
	private final String name;
	private final String device;

	CommPortIdentifier(String name, String device) {
		this.name = name;
		this.device = device;
	}

	public static Enumeration<CommPortIdentifier> getPortIdentifiers() {
		// "JAVAX_COMM_" and "javax.comm." both have 11 characters; properties override variables.
		Map<String, String> devices = new TreeMap<String, String>();
		for (Map.Entry<String, String> variable : System.getenv().entrySet())
			if (variable.getKey().matches("JAVAX_COMM_COM[0-9]+"))
				devices.put(variable.getKey().substring(11), variable.getValue());
		for (String property : System.getProperties().stringPropertyNames())
			if (property.matches("javax\\.comm\\.COM[0-9]+"))
				devices.put(property.substring(11), System.getProperty(property));
		Vector<CommPortIdentifier> ports = new Vector<CommPortIdentifier>();
		for (Map.Entry<String, String> device : devices.entrySet())
			if (new File(device.getValue()).exists())
				ports.add(new CommPortIdentifier(device.getKey(), device.getValue()));
		return ports.elements();
	}

	public String getName() {
		return name;
	}

	public int getPortType() {
		return PORT_SERIAL;
	}

	/**
	 * The owner name and the timeout are not used: jSerialComm opens the device at once or fails.
	 */
	public CommPort open(String owner, int timeout) throws PortInUseException {
		com.fazecast.jSerialComm.SerialPort port;
		try {
			port = com.fazecast.jSerialComm.SerialPort.getCommPort(device);
		} catch (SerialPortInvalidPortException e) {
			throw new PortInUseException(name + " (" + device + ")");
		}
		if (!port.openPort())
			throw new PortInUseException(name + " (" + device + ")");
		return new SerialPort(port);
	}
}
