package mapshost;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.internal.maps.zzz;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stand-in for the map that Google Play services draws: the GoogleMap handed to onMapReady runs over
 * a delegate that records what the screen puts on it (markers, polylines, the camera). Tests read
 * the map made last through the static methods. Only the members the screens call are there.
 */
public final class MapRecorder {

    /** What Calls answers for a member the screens don't call. */
    private static final Object OTHER = new Object();

    private static MapRecorder current;

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private LatLng target;
    private float zoom;

    private MapRecorder() {
    }

    /** The markers on the map now, in the order added (getTitle, getSnippet, getPosition, isInfoWindowShown). */
    public static List<Marker> markers() {
        return new ArrayList<>(current.markers);
    }

    /** The polylines on the map now (getPoints, getColor, getWidth). */
    public static List<Polyline> polylines() {
        return new ArrayList<>(current.polylines);
    }

    /** Where the camera points after the moves so far; null before any. */
    public static LatLng cameraTarget() {
        return current.target;
    }

    /** The camera's zoom after the moves so far; 0 before any. */
    public static float zoom() {
        return current.zoom;
    }

    static void reset() {
        current = null;
    }

    /** A new map; the static methods read it from now on. */
    static GoogleMap newMap() {
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (name, args) -> {
            switch (name) {
                case "newLatLng":
                    return move(map -> map.target = (LatLng) args[0]);
                case "zoomTo":
                    return move(map -> map.zoom = (Float) args[0]);
                default:
                    return OTHER;
            }
        }));
        MapRecorder map = new MapRecorder();
        current = map;
        return new GoogleMap(proxy(IGoogleMapDelegate.class, (name, args) -> {
            switch (name) {
                case "addMarker":
                    zzt marker = marker((MarkerOptions) args[0]);
                    map.markers.add(new Marker(marker));
                    return marker;
                case "addPolyline":
                    zzz polyline = polyline((PolylineOptions) args[0]);
                    map.polylines.add(new Polyline(polyline));
                    return polyline;
                case "moveCamera":
                case "animateCamera":
                    ObjectWrapper.<Consumer<MapRecorder>>unwrap((IObjectWrapper) args[0]).accept(map);
                    return null;
                case "clear":
                    map.markers.clear();
                    map.polylines.clear();
                    return null;
                case "setOnMyLocationChangeListener":
                    // Fires only with the my-location layer on, which no screen turns on.
                    return null;
                default:
                    return OTHER;
            }
        }));
    }

    private static IObjectWrapper move(Consumer<MapRecorder> change) {
        return ObjectWrapper.wrap(change);
    }

    private static zzt marker(MarkerOptions options) {
        boolean[] infoWindowShown = new boolean[1];
        return proxy(zzt.class, (name, args) -> {
            switch (name) {
                case "getTitle":
                    return options.getTitle();
                case "getSnippet":
                    return options.getSnippet();
                case "getPosition":
                    return options.getPosition();
                case "showInfoWindow":
                    infoWindowShown[0] = true;
                    return null;
                case "isInfoWindowShown":
                    return infoWindowShown[0];
                default:
                    return OTHER;
            }
        });
    }

    private static zzz polyline(PolylineOptions options) {
        return proxy(zzz.class, (name, args) -> {
            switch (name) {
                case "getPoints":
                    return options.getPoints();
                case "getColor":
                    return options.getColor();
                case "getWidth":
                    return options.getWidth();
                default:
                    return OTHER;
            }
        });
    }

    private interface Calls {
        Object call(String name, Object[] args);
    }

    /** A delegate of the given interface answering through calls; members it doesn't know throw. */
    private static <T> T proxy(Class<T> type, Calls calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            switch (method.getName()) {
                case "equals":
                    return self == args[0];
                case "hashCode":
                    return System.identityHashCode(self);
                case "toString":
                    return "map stand-in " + type.getSimpleName();
                default:
                    Object result = calls.call(method.getName(), args);
                    if (result == OTHER) {
                        throw new UnsupportedOperationException("map stand-in: " + type.getSimpleName() + "." + method.getName());
                    }
                    return result;
            }
        }));
    }
}
