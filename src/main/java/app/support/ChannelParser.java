/*
 * Collects several unrelated callbacks in one stateless class. It parses a JSON object into a
 * Channel, turns event-rule loading on, supplies a service iterator, passes component lookup to
 * the registrar, and unwraps component input. No fields are shared, so the methods can be called
 * in any order and on their own.
 */
package app.support;

import android.util.JsonReader;

import com.google.firebase.components.ComponentRegistrar;
import com.lanrevan.LanrevanUtils.LanrevanUtilsConnect;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

import a4.m_2;
import app.analytics2.EventRulesManager;
import app.components.ServiceRegistrar;
import app.data.ComponentInput;
import app.services.DefaultService;
import belvera.BelveRa;
import json.JsonSupport;
import json.JsonSupport.FrameListener;
import parsing.FrameParser;
import reactive.functions.ErrorHandlerHook;
import report.Channel;

public final class ChannelParser implements m_2.a_2, ServiceRegistrar, FrameListener,
                                            ErrorHandlerHook {
    @Override
    public final Object parse(JsonReader jsonReader) throws IOException {
        Channel.ChannelBuilder channelBuilder = new Channel.ChannelBuilder();
        // Expects the reader to be at the start of an object. Keys may come in any order, and
        // unknown keys are skipped so that endObject finds the object's closing brace.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String key = jsonReader.nextName();
            switch (key) {
                case "frames":
                    // The frames array is read element by element with a fresh FrameParser.
                    channelBuilder.frames = JsonSupport.readList(jsonReader, new FrameParser());
                    break;
                case "name": {
                    String name = jsonReader.nextString();
                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    channelBuilder.name = name;
                    break;
                }
                case "importance":
                    channelBuilder.importance = jsonReader.nextInt();
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        // Keys missing from the JSON leave their builder fields unset for build to handle.
        return channelBuilder.build();
    }

    @Override
    public final void e(boolean enabled) {
        // False does nothing here: nothing is turned off and no rules are unloaded.
        if (enabled) {
            // A class BelveRa has marked as crashed is not touched again.
            if (BelveRa.isCrashed(EventRulesManager.class)) {
                return;
            }
            try {
                // The flag is set before loading, so it stays true if loadRules throws. That
                // failure is reported to BelveRa instead of propagating.
                EventRulesManager.isEnabled = true;
                EventRulesManager.INSTANCE.loadRules();
            } catch (Throwable th) {
                BelveRa.reportCrash(EventRulesManager.class, th);
            }
        }
    }

    public static Iterator createServices() {
        try {
            // A single DefaultService is supplied. Any failure while building it is rethrown as
            // ServiceConfigurationError, so callers see the standard service-loading error type.
            return Arrays.asList(new ServiceProvider[]{new DefaultService()}).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
    }

    @Override
    public final List getComponents(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    @Override
    public final Object apply(Object obj) {
        // The argument must be a ComponentInput, or the cast throws ClassCastException.
        return LanrevanUtilsConnect.unwrapJson((ComponentInput) obj);
    }
}
