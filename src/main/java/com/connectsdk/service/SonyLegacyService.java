/*
 * Controls a TV through two channels layered on DLNAService: JSON requests posted per service
 * name, and SOAP IRCC key presses. Channel/app, key, text and external-input control are all
 * served by this one object. Construction sends a supported-API query with id 1, and its reply
 * goes to an ApiInfoListener. connect sends an actRegister request, and sendPairingKey repeats it
 * with the PIN as Basic credentials. Every JSON request has method, id, version and params, takes
 * its id from the shared commandId counter, and is routed by sendCommand onto a background task.
 */
package com.connectsdk.service;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.connectsdk.core.ExternalInputInfo;
import com.connectsdk.core.Util;
import com.connectsdk.discovery.DiscoveryFilter;
import com.connectsdk.service.capability.CapabilityMethods;
import com.connectsdk.service.capability.ChannelControl;
import com.connectsdk.service.capability.ExternalInputControl;
import com.connectsdk.service.capability.KeyValueControl;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.TextInputControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ExtendFromServiceCommand;
import com.connectsdk.service.command.ServiceCommand;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.config.ServiceConfig;
import com.connectsdk.service.config.ServiceDescription;
import com.connectsdk.service.sessions.LaunchSession;
import com.connectsdk.service.upnp.DLNAHttpServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import apps.LaunchAppInfo;
import filters.DiscoveryModelFilter;
import params.AppParamsStore;
import tasks.BackgroundTask;

/**
 * Implements the four control interfaces itself, so each get...Control accessor below hands back
 * this same instance.
 */
public class SonyLegacyService extends DLNAService implements ChannelControl, KeyValueControl, TextInputControl, ExternalInputControl {

	/**
	 * Static, so every instance shares one client id, and each constructor call overwrites it
	 * through initializeRegistration.
	 */
	public static String clientId = "";
	/**
	 * Cleared to empty at the start of every connect.
	 */
	public String authToken = "";
	/**
	 * Request id counter. Each sender increments it before building a request, so ids only grow
	 * within one connection; connect resets it to 3.
	 */
	public int commandId = 0;
	public String nickname = "";
	public String serialNumber = "";
	public String firmwareVersion = "";

	/**
	 * Returned directly by getChannel, so callers hold the live list rather than a copy.
	 */
	public final ArrayList channelList = new ArrayList<>();

	public final HashMap requestCache = new HashMap<>();

	/**
	 * Maps a service name to a map of method name to version string; getApiVersion reads it and
	 * falls back to 1.0 when an entry is missing.
	 */
	public final HashMap<String, HashMap<String, String>> serviceVersions = new HashMap<>();
	/**
	 * Maps a key name such as VolumeUp to its IRCC code string; initializeIrccCodes fills it and
	 * sendKeyValue reads it.
	 */
	public final HashMap<String, String> irccCodes = new HashMap<>();

	/**
	 * Returned directly by getAllExternalInputList, which only triggers a request when this list
	 * is empty.
	 */
	public final ArrayList<ExternalInputInfo> externalInputs = new ArrayList<>();

	/**
	 * Both constructors end in initializeRegistration, so building an instance already sends the
	 * supported-API query.
	 */
	public SonyLegacyService(ServiceDescription serviceDescription, ServiceConfig serviceConfig) {
		super(serviceDescription, serviceConfig);
		initializeRegistration();
	}

	public SonyLegacyService(ServiceDescription serviceDescription, ServiceConfig serviceConfig, Context context, DLNAHttpServer server) {
		super(serviceDescription, serviceConfig, context, server);
		initializeRegistration();
	}

	/**
	 * Each call builds a new filter that pairs a friendly name with the MediaRenderer device type
	 * string and a DiscoveryModelFilter.
	 */
	public static DiscoveryFilter discoveryFilter() {
        String friendlyName = "Sony Legacy";
        String manufacturerFilter = "urn:schemas-upnp-org:device:MediaRenderer:1";
        DiscoveryModelFilter modelFilter = new DiscoveryModelFilter(9);
        return new DiscoveryFilter(friendlyName, manufacturerFilter, modelFilter);
    }

	/**
	 * Any class other than the four control interfaces gets NOT_SUPPORTED here; DLNAService's own
	 * levels are not consulted.
	 */
	@Override
	public CapabilityMethods.CapabilityPriorityLevel getPriorityLevel(Class clazz) {
		if (clazz.equals(KeyValueControl.class)) {
			return getKeyValueControlCapabilityLevel();
		}
		if (clazz.equals(ChannelControl.class)) {
			return getChannelControlCapabilityLevel();
		}
		if (clazz.equals(TextInputControl.class)) {
			return getTextInputControlCapabilityLevel();
		}

		if (clazz.equals(ExternalInputControl.class)) {
            return getExternalInputControlPriorityLevel();
		}

		return CapabilityMethods.CapabilityPriorityLevel.NOT_SUPPORTED;
	}

	@Override
	public ExternalInputControl getExternalInput() {
		return this;
	}

	@Override
	public ChannelControl getChannelControl() {
		return this;
	}

	@Override
	public KeyValueControl getKeyValueControl() {
		return this;
	}

	@Override
	public TextInputControl getTextInputControl() {
		return this;
	}

	/**
	 * A null appInfo sends nothing and never calls the listener.
	 */
	@Override
	public void openChannel(LaunchAppInfo appInfo, ResponseListener<Object> listener) {
		if (appInfo != null) {
			String id = appInfo.getUri();
			// The uri is a plain string, as the device's application list gives it; it is quoted
			// into the payload as a JSON string.
			JSONArray payload = parseJsonArray("[{\"uri\":" + JSONObject.quote(id) + "}]");

			// Incrementing before use gives this request an id one above the previous one.
			commandId++;
			String request = buildRequestJson("appControl", "setActiveApp", commandId, payload);
			ExtendFromServiceCommand<?> command = new ExtendFromServiceCommand<>(this, buildServiceUrl("appControl"), request, listener);
			command.setHttpMethod("POST");
			command.send();
		}
	}

	@Override
	public CapabilityMethods.CapabilityPriorityLevel getTextInputControlCapabilityLevel() {
		return CapabilityMethods.CapabilityPriorityLevel.HIGH;
	}

	/**
	 * When the service is not connectable, connection is left entirely to DLNAService and no
	 * registration is sent.
	 */
	@Override
	public void connect() {
		if (!connectable) {
			super.connect();
			return;
		}

		// Fills the key table only on the first connect, because initializeIrccCodes returns early
		// once the map holds entries.
		initializeIrccCodes();

		authToken = "";
		// Together with the increment below, this makes the first registration request carry id 4.
		// If queryDeviceState runs next with nothing in between, its three requests take ids 5, 6
		// and 7.
		commandId = 3;
		nickname = "";

		// With app name A, brand b and model M, the nickname becomes "A B M". Without a String app
		// name it is just "B M". The brand is upper-cased with the root locale so the result does
		// not vary by device language.
		Object appName = AppParamsStore.get("PARAMS_APP_NAME");
		if (appName instanceof String) {
			nickname += appName + " ";
		}
		nickname += Build.BRAND.toUpperCase(Locale.ROOT) + " " + Build.MODEL;

        CommandResponseListener listener = new CommandResponseListener(this, 3);
        commandId++;
		// Unlike sendPairingKey, this registration carries no Authorization header.
		String request = buildRequestJson("accessControl", "actRegister", commandId, parseJsonArray(buildRegistrationParams()));
        ExtendFromServiceCommand<?> requestCommand = new ExtendFromServiceCommand<>(this, buildServiceUrl("accessControl"), request, listener);
        requestCommand.setHttpMethod("POST");
        requestCommand.send();
	}

	@Override
	public void disconnect() {
		super.disconnect();
	}

	@Override
	public List getChannel() {
		return channelList;
	}

	@Override
	public CapabilityMethods.CapabilityPriorityLevel getChannelControlCapabilityLevel() {
		return CapabilityMethods.CapabilityPriorityLevel.HIGH;
	}

	@Override
	public void requestChannel() {
		if (channelList.isEmpty()) {
			requestApplicationList();
		}
	}

	/**
	 * A null command is dropped silently.
	 */
	@Override
	public void sendCommand(ServiceCommand<?> command) {
		if (command == null) return;

		// Every request this class builds is an ExtendFromServiceCommand, so it takes the
		// background path. Any other command falls through to DLNAService.
		if (!(command instanceof ExtendFromServiceCommand)) {
			super.sendCommand(command);
			return;
		}

		Util.runInBackground(new BackgroundTask(4, this, command));
	}

	/**
	 * A null, empty or unknown key name returns without sending anything, and there is no listener
	 * to report the miss.
	 */
	@Override
	public void sendKeyValue(String keyValue, ResponseListener<Object> listener) {
		if (keyValue == null || keyValue.isEmpty()) return;

		String irccCode = irccCodes.get(keyValue);
		if (irccCode == null || irccCode.isEmpty()) return;

		// The code is placed inside an X_SendIRCC SOAP envelope and posted to the IRCC endpoint.
		String request =
				"<?xml version=\"1.0\"?>" +
						"<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">" +
						"    <s:Body>" +
						"        <u:X_SendIRCC xmlns:u=\"urn:schemas-sony-com:service:IRCC:1\">" +
						"            <IRCCCode>" + irccCode + "</IRCCCode>" +
								"        </u:X_SendIRCC>" +
								"    </s:Body>" +
								"</s:Envelope>";

		ExtendFromServiceCommand<?> command = new ExtendFromServiceCommand<>(this, buildServiceUrl("IRCC"), request, null);
		command.setHttpMethod("POST");
		HashMap<String, String> headers = new HashMap<>();
		// The SOAPACTION value is itself wrapped in double quotes, and it names the same action as
		// the envelope body.
		headers.put("SOAPACTION", "\"urn:schemas-sony-com:service:IRCC:1#X_SendIRCC\"");
		command.setHeaders(headers);
		command.send();
	}

	/**
	 * Returns "1.0" when the whole map, the api's entry, or the method's version is missing or
	 * empty. For example, serviceVersions {"audio":{"getVolumeInformation":"1.1"}} gives "1.1" for
	 * that pair and "1.0" for audio/setAudioVolume.
	 */
	public final String getApiVersion(String api, String method) {
		String defaultVersion = "1.0";

		if ((serviceVersions == null) || (serviceVersions.isEmpty())) {
			return defaultVersion;
		}

		HashMap<String, String> versionsHash = serviceVersions.get(api);
		if ((versionsHash == null) || (versionsHash.isEmpty())) {
			return defaultVersion;
		}

		String version = versionsHash.get(method);
		if ((version == null) || (version.isEmpty())) {
			return defaultVersion;
		}

		logDebug("getRequestMethodVersion: " + api + " " + method + " " + version + " " + versionsHash);
		return version;
	}

	/**
	 * A null key reports an error through ErrorNotifier on the UI thread and sends no request.
	 */
	@Override
	public void sendPairingKey(String pairingKey) {
		if (pairingKey == null) {
			ServiceCommandError error = new ServiceCommandError("error PIN code");
			Util.runOnUI(new ErrorNotifier(this, error, 0));
		}
		else {
			CommandResponseListener listener = new CommandResponseListener(this, 4);

			commandId++;
			String request = buildRequestJson("accessControl", "actRegister", commandId, parseJsonArray(buildRegistrationParams()));
			ExtendFromServiceCommand<?> command = new ExtendFromServiceCommand<>(this, buildServiceUrl("accessControl"), request, listener);
			command.setHttpMethod("POST");
			HashMap<String, String> headers = new HashMap<>();
			// The credentials use an empty user name with the PIN as password. For PIN 1234 the
			// string ":1234" encodes to "OjEyMzQ=", so the header is "Basic OjEyMzQ=". Flag 0 is
			// Base64.DEFAULT, which can append a line break, so breaks are stripped before the
			// header is set.
			String authHeader = "Basic " + Base64.encodeToString((":" + pairingKey).getBytes(StandardCharsets.UTF_8), 0).replace("\n", "").replace("\r", "");
			headers.put("Authorization", authHeader);
			command.setHeaders(headers);
			command.send();
		}
	}

	@Override
	public void sendText(String input) {
		if (input != null) {
			commandId++;
			// params becomes a one-element array holding the raw text. For example, "abc" is sent
			// as ["abc"].
			String request = buildRequestJson("appControl", "setTextForm", commandId, new JSONArray().put(input));
			ExtendFromServiceCommand<?> command = new ExtendFromServiceCommand<>(this, buildServiceUrl("appControl"), request, null);
			command.setHttpMethod("POST");
			command.send();
		}
	}

	@Override
	public void sendEnter() { }

	@Override
	public void sendDelete() { }

	@Override
	public ServiceSubscription<TextInputStatusListener> subscribeTextInputStatus(TextInputStatusListener listener) {
		return null;
	}

	@Override
	public void getExternalInputList(ExternalInputListListener listListener) {
		requestExternalInputList(listListener);
	}

	/**
	 * The list comes back at once. On the first call it is usually empty, and it only reflects the
	 * device after the reply to the request sent here has been handled.
	 */
	@Override
	public List<ExternalInputInfo> getAllExternalInputList() {
		if (externalInputs.isEmpty()) {
			requestExternalInputList(null);
		}
		return externalInputs;
	}

	/**
	 * The input's id is sent as the uri of a setPlayContent request to the avContent service. A
	 * null input sends nothing.
	 */
	@Override
	public void setExternalInput(ExternalInputInfo externalInputInfo, ResponseListener<Object> listener) {
		if (externalInputInfo != null) {
			String uri = externalInputInfo.getId();
			JSONArray payload = parseJsonArray("[{\"uri\":\"" + uri + "\"}]");
			commandId++;
			String request = buildRequestJson("avContent", "setPlayContent", commandId, payload);
			ExtendFromServiceCommand<?> command = new ExtendFromServiceCommand<>(this, buildServiceUrl("avContent"), request, listener);
			command.setHttpMethod("POST");
			command.send();
		}
	}

	@Override
	public void launchInputPicker(Launcher.AppLaunchListener listener) {

	}

	@Override
	public void closeInputPicker(LaunchSession launchSession, ResponseListener<Object> listener) {

	}

	@Override
	public CapabilityMethods.CapabilityPriorityLevel getExternalInputControlPriorityLevel() {
		return CapabilityMethods.CapabilityPriorityLevel.HIGH;
	}

	@Override
	public CapabilityMethods.CapabilityPriorityLevel getKeyValueControlCapabilityLevel() {
		return CapabilityMethods.CapabilityPriorityLevel.HIGH;
	}

	/**
	 * The empty check makes repeated connects reuse the table instead of rebuilding it.
	 */
	void initializeIrccCodes() {
		if (!irccCodes.isEmpty()) 	{
			return;
		}

		try {
			// Each entry pairs a key name with its IRCC code string, and some names share the same
			// code.
			JSONArray codes = new JSONArray("[{\"name\":\"Num1\",\"value\":\"AAAAAQAAAAEAAAAAAw==\"},{\"name\":\"Num2\",\"value\":\"AAAAAQAAAAEAAAABAw==\"},{\"name\":\"Num3\",\"value\":\"AAAAAQAAAAEAAAACAw==\"},{\"name\":\"Num4\",\"value\":\"AAAAAQAAAAEAAAADAw==\"},{\"name\":\"Num5\",\"value\":\"AAAAAQAAAAEAAAAEAw==\"},{\"name\":\"Num6\",\"value\":\"AAAAAQAAAAEAAAAFAw==\"},{\"name\":\"Num7\",\"value\":\"AAAAAQAAAAEAAAAGAw==\"},{\"name\":\"Num8\",\"value\":\"AAAAAQAAAAEAAAAHAw==\"},{\"name\":\"Num9\",\"value\":\"AAAAAQAAAAEAAAAIAw==\"},{\"name\":\"Num0\",\"value\":\"AAAAAQAAAAEAAAAJAw==\"},{\"name\":\"Num11\",\"value\":\"AAAAAQAAAAEAAAAKAw==\"},{\"name\":\"Num12\",\"value\":\"AAAAAQAAAAEAAAALAw==\"},{\"name\":\"Enter\",\"value\":\"AAAAAQAAAAEAAAALAw==\"},{\"name\":\"GGuide\",\"value\":\"AAAAAQAAAAEAAAAOAw==\"},{\"name\":\"ChannelUp\",\"value\":\"AAAAAQAAAAEAAAAQAw==\"},{\"name\":\"ChannelDown\",\"value\":\"AAAAAQAAAAEAAAARAw==\"},{\"name\":\"VolumeUp\",\"value\":\"AAAAAQAAAAEAAAASAw==\"},{\"name\":\"VolumeDown\",\"value\":\"AAAAAQAAAAEAAAATAw==\"},{\"name\":\"Mute\",\"value\":\"AAAAAQAAAAEAAAAUAw==\"},{\"name\":\"TvPower\",\"value\":\"AAAAAQAAAAEAAAAVAw==\"},{\"name\":\"Audio\",\"value\":\"AAAAAQAAAAEAAAAXAw==\"},{\"name\":\"MediaAudioTrack\",\"value\":\"AAAAAQAAAAEAAAAXAw==\"},{\"name\":\"Tv\",\"value\":\"AAAAAQAAAAEAAAAkAw==\"},{\"name\":\"Input\",\"value\":\"AAAAAQAAAAEAAAAlAw==\"},{\"name\":\"TvInput\",\"value\":\"AAAAAQAAAAEAAAAlAw==\"},{\"name\":\"TvAntennaCable\",\"value\":\"AAAAAQAAAAEAAAAqAw==\"},{\"name\":\"WakeUp\",\"value\":\"AAAAAQAAAAEAAAAuAw==\"},{\"name\":\"PowerOff\",\"value\":\"AAAAAQAAAAEAAAAvAw==\"},{\"name\":\"Sleep\",\"value\":\"AAAAAQAAAAEAAAAvAw==\"},{\"name\":\"Right\",\"value\":\"AAAAAQAAAAEAAAAzAw==\"},{\"name\":\"Left\",\"value\":\"AAAAAQAAAAEAAAA0Aw==\"},{\"name\":\"SleepTimer\",\"value\":\"AAAAAQAAAAEAAAA2Aw==\"},{\"name\":\"Analog2\",\"value\":\"AAAAAQAAAAEAAAA4Aw==\"},{\"name\":\"TvAnalog\",\"value\":\"AAAAAQAAAAEAAAA4Aw==\"},{\"name\":\"Display\",\"value\":\"AAAAAQAAAAEAAAA6Aw==\"},{\"name\":\"Jump\",\"value\":\"AAAAAQAAAAEAAAA7Aw==\"},{\"name\":\"PicOff\",\"value\":\"AAAAAQAAAAEAAAA+Aw==\"},{\"name\":\"PictureOff\",\"value\":\"AAAAAQAAAAEAAAA+Aw==\"},{\"name\":\"Teletext\",\"value\":\"AAAAAQAAAAEAAAA\\/Aw==\"},{\"name\":\"Video1\",\"value\":\"AAAAAQAAAAEAAABAAw==\"},{\"name\":\"Video2\",\"value\":\"AAAAAQAAAAEAAABBAw==\"},{\"name\":\"AnalogRgb1\",\"value\":\"AAAAAQAAAAEAAABDAw==\"},{\"name\":\"Home\",\"value\":\"AAAAAQAAAAEAAABgAw==\"},{\"name\":\"Exit\",\"value\":\"AAAAAQAAAAEAAABjAw==\"},{\"name\":\"PictureMode\",\"value\":\"AAAAAQAAAAEAAABkAw==\"},{\"name\":\"Confirm\",\"value\":\"AAAAAQAAAAEAAABlAw==\"},{\"name\":\"Up\",\"value\":\"AAAAAQAAAAEAAAB0Aw==\"},{\"name\":\"Down\",\"value\":\"AAAAAQAAAAEAAAB1Aw==\"},{\"name\":\"ClosedCaption\",\"value\":\"AAAAAgAAAKQAAAAQAw==\"},{\"name\":\"Component1\",\"value\":\"AAAAAgAAAKQAAAA2Aw==\"},{\"name\":\"Component2\",\"value\":\"AAAAAgAAAKQAAAA3Aw==\"},{\"name\":\"Wide\",\"value\":\"AAAAAgAAAKQAAAA9Aw==\"},{\"name\":\"EPG\",\"value\":\"AAAAAgAAAKQAAABbAw==\"},{\"name\":\"PAP\",\"value\":\"AAAAAgAAAKQAAAB3Aw==\"},{\"name\":\"TenKey\",\"value\":\"AAAAAgAAAJcAAAAMAw==\"},{\"name\":\"BSCS\",\"value\":\"AAAAAgAAAJcAAAAQAw==\"},{\"name\":\"Ddata\",\"value\":\"AAAAAgAAAJcAAAAVAw==\"},{\"name\":\"Stop\",\"value\":\"AAAAAgAAAJcAAAAYAw==\"},{\"name\":\"Pause\",\"value\":\"AAAAAgAAAJcAAAAZAw==\"},{\"name\":\"Play\",\"value\":\"AAAAAgAAAJcAAAAaAw==\"},{\"name\":\"Rewind\",\"value\":\"AAAAAgAAAJcAAAAbAw==\"},{\"name\":\"Forward\",\"value\":\"AAAAAgAAAJcAAAAcAw==\"},{\"name\":\"DOT\",\"value\":\"AAAAAgAAAJcAAAAdAw==\"},{\"name\":\"Rec\",\"value\":\"AAAAAgAAAJcAAAAgAw==\"},{\"name\":\"Return\",\"value\":\"AAAAAgAAAJcAAAAjAw==\"},{\"name\":\"Blue\",\"value\":\"AAAAAgAAAJcAAAAkAw==\"},{\"name\":\"Red\",\"value\":\"AAAAAgAAAJcAAAAlAw==\"},{\"name\":\"Green\",\"value\":\"AAAAAgAAAJcAAAAmAw==\"},{\"name\":\"Yellow\",\"value\":\"AAAAAgAAAJcAAAAnAw==\"},{\"name\":\"SubTitle\",\"value\":\"AAAAAgAAAJcAAAAoAw==\"},{\"name\":\"CS\",\"value\":\"AAAAAgAAAJcAAAArAw==\"},{\"name\":\"BS\",\"value\":\"AAAAAgAAAJcAAAAsAw==\"},{\"name\":\"Digital\",\"value\":\"AAAAAgAAAJcAAAAyAw==\"},{\"name\":\"Options\",\"value\":\"AAAAAgAAAJcAAAA2Aw==\"},{\"name\":\"Media\",\"value\":\"AAAAAgAAAJcAAAA4Aw==\"},{\"name\":\"Prev\",\"value\":\"AAAAAgAAAJcAAAA8Aw==\"},{\"name\":\"Next\",\"value\":\"AAAAAgAAAJcAAAA9Aw==\"},{\"name\":\"DpadCenter\",\"value\":\"AAAAAgAAAJcAAABKAw==\"},{\"name\":\"CursorUp\",\"value\":\"AAAAAgAAAJcAAABPAw==\"},{\"name\":\"CursorDown\",\"value\":\"AAAAAgAAAJcAAABQAw==\"},{\"name\":\"CursorLeft\",\"value\":\"AAAAAgAAAJcAAABNAw==\"},{\"name\":\"CursorRight\",\"value\":\"AAAAAgAAAJcAAABOAw==\"},{\"name\":\"ShopRemoteControlForcedDynamic\",\"value\":\"AAAAAgAAAJcAAABqAw==\"},{\"name\":\"FlashPlus\",\"value\":\"AAAAAgAAAJcAAAB4Aw==\"},{\"name\":\"FlashMinus\",\"value\":\"AAAAAgAAAJcAAAB5Aw==\"},{\"name\":\"DemoMode\",\"value\":\"AAAAAgAAAJcAAAB8Aw==\"},{\"name\":\"Analog\",\"value\":\"AAAAAgAAAHcAAAANAw==\"},{\"name\":\"Mode3D\",\"value\":\"AAAAAgAAAHcAAABNAw==\"},{\"name\":\"DigitalToggle\",\"value\":\"AAAAAgAAAHcAAABSAw==\"},{\"name\":\"DemoSurround\",\"value\":\"AAAAAgAAAHcAAAB7Aw==\"},{\"name\":\"*AD\",\"value\":\"AAAAAgAAABoAAAA7Aw==\"},{\"name\":\"AudioMixUp\",\"value\":\"AAAAAgAAABoAAAA8Aw==\"},{\"name\":\"AudioMixDown\",\"value\":\"AAAAAgAAABoAAAA9Aw==\"},{\"name\":\"PhotoFrame\",\"value\":\"AAAAAgAAABoAAABVAw==\"},{\"name\":\"Tv_Radio\",\"value\":\"AAAAAgAAABoAAABXAw==\"},{\"name\":\"SyncMenu\",\"value\":\"AAAAAgAAABoAAABYAw==\"},{\"name\":\"Hdmi1\",\"value\":\"AAAAAgAAABoAAABaAw==\"},{\"name\":\"Hdmi2\",\"value\":\"AAAAAgAAABoAAABbAw==\"},{\"name\":\"Hdmi3\",\"value\":\"AAAAAgAAABoAAABcAw==\"},{\"name\":\"Hdmi4\",\"value\":\"AAAAAgAAABoAAABdAw==\"},{\"name\":\"TopMenu\",\"value\":\"AAAAAgAAABoAAABgAw==\"},{\"name\":\"PopUpMenu\",\"value\":\"AAAAAgAAABoAAABhAw==\"},{\"name\":\"OneTouchTimeRec\",\"value\":\"AAAAAgAAABoAAABkAw==\"},{\"name\":\"OneTouchView\",\"value\":\"AAAAAgAAABoAAABlAw==\"},{\"name\":\"DUX\",\"value\":\"AAAAAgAAABoAAABzAw==\"},{\"name\":\"FootballMode\",\"value\":\"AAAAAgAAABoAAAB2Aw==\"},{\"name\":\"iManual\",\"value\":\"AAAAAgAAABoAAAB7Aw==\"},{\"name\":\"Netflix\",\"value\":\"AAAAAgAAABoAAAB8Aw==\"},{\"name\":\"Assists\",\"value\":\"AAAAAgAAAMQAAAA7Aw==\"},{\"name\":\"FeaturedApp\",\"value\":\"AAAAAgAAAMQAAABEAw==\"},{\"name\":\"FeaturedAppVOD\",\"value\":\"AAAAAgAAAMQAAABFAw==\"},{\"name\":\"GooglePlay\",\"value\":\"AAAAAgAAAMQAAABGAw==\"},{\"name\":\"ActionMenu\",\"value\":\"AAAAAgAAAMQAAABLAw==\"},{\"name\":\"Help\",\"value\":\"AAAAAgAAAMQAAABNAw==\"},{\"name\":\"TvSatellite\",\"value\":\"AAAAAgAAAMQAAABOAw==\"},{\"name\":\"WirelessSubwoofer\",\"value\":\"AAAAAgAAAMQAAAB+Aw==\"},{\"name\":\"AndroidMenu\",\"value\":\"AAAAAgAAAMQAAABPAw==\"}]");

			// The map is cleared only once the literal has parsed into a non-empty array. Any
			// exception during parsing or copying is swallowed, so the map can end up partly
			// filled or empty; sendKeyValue then drops the keys that are missing.
			if (codes.length() > 0)	{
                irccCodes.clear();

                for (int i = 0; i < codes.length(); i++)	{
                    JSONObject obj = (JSONObject)codes.get(i);

                    String name = obj.optString("name");
                    String value = obj.optString("value");
                    // A repeated name would overwrite the earlier entry, because put replaces
                    // existing keys.
                    irccCodes.put(name, value);
                }
            }
		}
		catch (Exception ignored) { }
	}

	/**
	 * Returns the string form of a two-element array: a private-level client object, then an array
	 * holding one WOL object with value yes. Both carry the current clientId and nickname.
	 */
	public final String buildRegistrationParams() {
		// The values are concatenated in as they are, so a nickname containing a double quote
		// would stop the string from parsing. parseJsonArray would then return null, and
		// buildRequestJson would return "".
		String payload = "[{\"clientid\":\"" + clientId + "\",\"nickname\":\"" + nickname + "\",\"level\":\"private\"},[{\"clientid\":\"" + clientId +
				"\",\"nickname\":\"" + nickname + "\"," +
				"\"value\":\"yes\",\"function\":\"WOL\"}]]";

		return payload;
	}

	/**
	 * Passes the pairing type set in initializeRegistration (PIN_CODE) and a null message, and
	 * does nothing when no listener is attached.
	 */
	public static void notifyPairingRequired(SonyLegacyService service) {
	    DeviceServiceListener listener = service.listener;
	    if (listener != null) {
	        listener.onPairingRequired(service, service.pairingType, null);
	    }
	}

	/**
	 * Runs the ErrorNotifier on the UI thread instead of calling the listener from the current
	 * thread.
	 */
	public static void notifyConnectFailed(SonyLegacyService service, ServiceCommandError error) {
	    Util.runOnUI(new ErrorNotifier(service, error, 1));
	}

	/**
	 * Sends five queries back to back: remote-controller info, volume information, power status,
	 * the application list and the external inputs. Each query gets its own listener and a fresh
	 * commandId.
	 */
	public static void queryDeviceState(SonyLegacyService service) {
	    CommandResponseListener listener;
	    ExtendFromServiceCommand<?> command;
	    String request;

        listener = new CommandResponseListener(service, 2);
        service.commandId++;
        request = service.buildRequestJson("system", "getRemoteControllerInfo", service.commandId, new JSONArray());
        command = new ExtendFromServiceCommand<>(service, service.buildServiceUrl("system"), request, listener);
        command.setHttpMethod("POST");
        command.send();

        listener = new CommandResponseListener(service, 6);
        service.commandId++;
        request = service.buildRequestJson("audio", "getVolumeInformation", service.commandId, new JSONArray());
        command = new ExtendFromServiceCommand<>(service, service.buildServiceUrl("audio"), request, listener);
        command.setHttpMethod("POST");
        command.send();

        listener = new CommandResponseListener(service, 5);
        service.commandId++;
        request = service.buildRequestJson("system", "getPowerStatus", service.commandId, new JSONArray());
        command = new ExtendFromServiceCommand<>(service, service.buildServiceUrl("system"), request, listener);
        command.setHttpMethod("POST");
        command.send();

        service.requestApplicationList();
        service.requestExternalInputList(null);

        // Connection is reported right after the requests are queued, without waiting for any
        // reply.
        service.reportConnected(true);
	}

	public final void initializeRegistration() {
		pairingType = PairingType.PIN_CODE;
		// Overwrites the static clientId that all instances share.
		clientId = Util.uniqueID();

		// Without an Application stored under this key, clientId stays the raw unique id and is
		// not Base64-encoded.
		Object obj = AppParamsStore.get("PARAMS_APPLICATION_CONTEXT_TO_SUBMODULE");
		if (obj instanceof Application) {
            Application context = (Application) obj;

            clientId += context.getPackageName();

            // The package name is appended before encoding, and line breaks added by
            // Base64.DEFAULT are removed.
            clientId = Base64.encodeToString(clientId.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).replace("\r", "").replace("\n", "");
        }

        ApiInfoListener listener = new ApiInfoListener(this);
        JSONArray services = new JSONArray();
        services.put("system");
        services.put("IRCC");
        services.put("accessControl");
        services.put("audio");
        services.put("avContent");
        services.put("appControl");
        // Uses fixed id 1, since commandId is not yet set here. The params come out as
        // [{"services":["system","IRCC","accessControl","audio","avContent","appControl"]}].
        String request = buildRequestJson("guide", "getSupportedApiInfo", 1, parseJsonArray("[{\"services\":" + services + "}]"));
        ExtendFromServiceCommand<?> command = new ExtendFromServiceCommand<>(this, buildServiceUrl("guide"), request, listener);
        command.setHttpMethod("POST");
        command.send();
	}

	/**
	 * requestChannel and queryDeviceState both use this to fetch the application list.
	 */
	public final void requestApplicationList() {
        CommandResponseListener listener = new CommandResponseListener(this, 1);
        commandId++;
        String request = buildRequestJson("appControl", "getApplicationList", commandId, new JSONArray());
        ExtendFromServiceCommand<?> command = new ExtendFromServiceCommand<>(this, buildServiceUrl("appControl"), request, listener);
        command.setHttpMethod("POST");
        command.send();
	}

	public final void requestSystemInformation(CommandResponseListener listener) {
        // Wraps the caller's listener in a SystemInfoListener, which receives the
        // getSystemInformation reply.
        SystemInfoListener sysInfoListener = new SystemInfoListener(7, this, listener);
        commandId++;
        String request = buildRequestJson("system", "getSystemInformation", commandId, parseJsonArray("[{\"level\": \"private\"}]"));
        ExtendFromServiceCommand<?> command = new ExtendFromServiceCommand<>(this, buildServiceUrl("system"), request, sysInfoListener);
        command.setHttpMethod("POST");
        command.send();
	}

	/**
	 * listListener may be null, as getAllExternalInputList and queryDeviceState pass.
	 */
	public final void requestExternalInputList(ExternalInputControl.ExternalInputListListener listListener) {
        ExternalInputStatusListener inputListener = new ExternalInputStatusListener(this, listListener);
        commandId++;
        String request = buildRequestJson("avContent", "getCurrentExternalInputsStatus", commandId, new JSONArray());
        ExtendFromServiceCommand<?> command = new ExtendFromServiceCommand<>(this, buildServiceUrl("avContent"), request, inputListener);
        command.setHttpMethod("POST");
        command.send();
	}

    @Override
    public void openEManual() {
    }

	/**
	 * Joins the device IP, a fixed path segment and the service name. The service name (for
	 * example system, audio or IRCC) also picks the endpoint the request is posted to.
	 */
	public final String buildServiceUrl(String method) {
        return "http://" + serviceDescription.getIpAddress() + "/sony/" + method;
	}

	/**
	 * Produces an object with method, id, version and params keys. For example, ("system",
	 * "getPowerStatus", 5, []) with no stored version yields method getPowerStatus, id 5, version
	 * "1.0" and params [].
	 */
	public final String buildRequestJson(String apiName, String methodName, int requestId, JSONArray params) {
        // A null params, which is what parseJsonArray returns for malformed text, gives an empty
        // request body instead of a JSON object.
        if (params == null) return "";

        JSONObject json = new JSONObject();

        try {
            json.put("method", methodName);
            json.put("id", requestId);
            // The version comes from getApiVersion, so requests sent before serviceVersions holds
            // an entry default to "1.0".
            json.put("version", getApiVersion(apiName, methodName));
            json.put("params", params);
        }
        catch (Exception ignored) { }

        // If a put threw, the object holds only the keys added before the failure.
        return json.toString();
	}

	public static void logDebug(String msg) {
    }

    // Helper method to get a JSONArray or null from a string.
	public static JSONArray parseJsonArray(String jsonString) {
        // A JSONException gives null rather than propagating. Callers that pass the result on to
        // buildRequestJson end up with an empty request string.
        try {
            return new JSONArray(jsonString);
        }
        catch (JSONException e) {
            return null;
        }
	}

    /**
     * Reads the "result" array from a reply object.
     */
    public static JSONArray parseResultArray(String jsonString) {
        try {
            JSONArray array;

            // optJSONArray returns null when the key is missing or its value is not an array.
            array = new JSONObject(jsonString).optJSONArray("result");
            if (array != null) return array;
        }
        catch (Exception ignored) { }

        // Null covers text that is not a JSON object, a missing result key, and a result that is
        // not an array.
        return null;
    }
}
