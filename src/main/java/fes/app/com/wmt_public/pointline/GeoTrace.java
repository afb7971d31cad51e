package fes.app.com.wmt_public.pointline;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Locale;

import fes.app.com.wmt_public.Map.Mbtile_Download;
import fes.app.com.wmt_public.Map.SavedForm;
import fes.app.com.wmt_public.R;

public class GeoTrace extends AppCompatActivity {
    SQLiteDatabase SQLITEDATABASE;
    TextView txtLocation, txtPoints;
    Button btnGeoPoint, btnAddPoint, btnPolygon, btnPolyline, btnSaved, btnSynced, btnMbtile, btnSavedForm;
    private LocationManager locManager;
    private Location currentLocation;
    ArrayList<Location> trace_points = new ArrayList<>();

    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            showLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geotrace);

        txtLocation = (TextView) findViewById(R.id.txt_location);
        txtPoints = (TextView) findViewById(R.id.txt_points);
        btnGeoPoint = (Button) findViewById(R.id.btn_geopoint);
        btnAddPoint = (Button) findViewById(R.id.btn_add_point);
        btnPolygon = (Button) findViewById(R.id.btn_polygon);
        btnPolyline = (Button) findViewById(R.id.btn_polyline);
        btnSaved = (Button) findViewById(R.id.btn_saved_forms);
        btnSynced = (Button) findViewById(R.id.btn_synced_forms);
        btnMbtile = (Button) findViewById(R.id.btn_mbtile_download);
        btnSavedForm = (Button) findViewById(R.id.btn_savedform);

        // geopoint and polygon rows are inserted by the form screens, deleted by Savedform_mapping
        try {
            SQLITEDATABASE = openOrCreateDatabase("WM_TOOL", Context.MODE_PRIVATE, null);
            SQLITEDATABASE.execSQL("CREATE TABLE IF NOT EXISTS geopoint(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,formid VARCHAR,form_name VARCHAR,geopoint TEXT,username VARCHAR,date VARCHAR,photo_uri VARCHAR,user_id VARCHAR,dbname VARCHAR,tablename VARCHAR);");
            SQLITEDATABASE.execSQL("CREATE TABLE IF NOT EXISTS polygon(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,formid VARCHAR,form_name VARCHAR,geopoint TEXT,username VARCHAR,date VARCHAR,photo_uri VARCHAR,user_id VARCHAR,dbname VARCHAR,tablename VARCHAR);");
            SQLITEDATABASE.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ask for what the form screens need and is not granted yet
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ArrayList<String> not_granted = new ArrayList<>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                not_granted.add(permission);
            }
        }
        if (not_granted.size() > 0) {
            ActivityCompat.requestPermissions(this, not_granted.toArray(new String[0]), 1);
        }

        locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        startLocation();

        btnGeoPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentLocation == null) {
                    Toast.makeText(getApplicationContext(), "Location not found yet, please wait", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(GeoTrace.this, dynamic_form_main.class);
                intent.putExtra("Flag", 1);
                intent.putExtra("GeoPoint", latlng(currentLocation));
                startActivity(intent);
                finish();
            }
        });

        btnAddPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentLocation == null) {
                    Toast.makeText(getApplicationContext(), "Location not found yet, please wait", Toast.LENGTH_LONG).show();
                    return;
                }
                trace_points.add(new Location(currentLocation));
                txtPoints.setText("Points : " + trace_points.size());
            }
        });

        btnPolygon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trace_points.size() < 3) {
                    Toast.makeText(getApplicationContext(), "Add at least 3 points for a polygon", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(GeoTrace.this, dynamic_form_main.class);
                intent.putExtra("Flag", 2);
                intent.putExtra("GeoTrace", getTrace());
                intent.putExtra("polygon_area", String.format(Locale.ENGLISH, "%.2f", polygonArea() / 10000));
                startActivity(intent);
                finish();
            }
        });

        btnPolyline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trace_points.size() < 2) {
                    Toast.makeText(getApplicationContext(), "Add at least 2 points for a polyline", Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(GeoTrace.this, dynamic_form_main.class);
                intent.putExtra("Flag", 3);
                intent.putExtra("GeoTrace", getTrace());
                intent.putExtra("polyline_distance", String.format(Locale.ENGLISH, "%.2f", polylineDistance()));
                startActivity(intent);
                finish();
            }
        });

        btnSaved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GeoTrace.this, Savedform_mapping.class);
                intent.putExtra("type", "saved");
                startActivity(intent);
                finish();
            }
        });

        btnSynced.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GeoTrace.this, Savedform_mapping.class);
                intent.putExtra("type", "synced");
                startActivity(intent);
                finish();
            }
        });

        btnMbtile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GeoTrace.this, Mbtile_Download.class));
            }
        });

        btnSavedForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GeoTrace.this, SavedForm.class));
            }
        });
    }

    public void startLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            txtLocation.setText("Location : permission required");
            return;
        }
        txtLocation.setText("Location : searching...");
        try {
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Location last = locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) {
                last = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (last != null) {
                showLocation(last);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLocation(Location location) {
        currentLocation = location;
        txtLocation.setText("Location : " + latlng(location) + "\nAccuracy : " + location.getAccuracy() + " m");
    }

    /* a point as "lat,lng" */
    public String latlng(Location location) {
        return location.getLatitude() + "," + location.getLongitude();
    }

    /* the trace as "lat,lng;lat,lng;..." */
    public String getTrace() {
        String trace = "";
        for (int i = 0; i < trace_points.size(); i++) {
            if (i > 0) {
                trace = trace + ";";
            }
            trace = trace + latlng(trace_points.get(i));
        }
        return trace;
    }

    /* square metres, on a sphere of the earth's equatorial radius */
    public double polygonArea() {
        double radius = 6378137;
        double area = 0;
        int size = trace_points.size();
        for (int i = 0; i < size; i++) {
            Location p1 = trace_points.get(i);
            Location p2 = trace_points.get((i + 1) % size);
            area += Math.toRadians(p2.getLongitude() - p1.getLongitude())
                    * (2 + Math.sin(Math.toRadians(p1.getLatitude())) + Math.sin(Math.toRadians(p2.getLatitude())));
        }
        return Math.abs(area * radius * radius / 2);
    }

    /* metres */
    public double polylineDistance() {
        double distance = 0;
        float[] results = new float[1];
        for (int i = 1; i < trace_points.size(); i++) {
            Location.distanceBetween(trace_points.get(i - 1).getLatitude(), trace_points.get(i - 1).getLongitude(),
                    trace_points.get(i).getLatitude(), trace_points.get(i).getLongitude(), results);
            distance += results[0];
        }
        return distance;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        startLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            locManager.removeUpdates(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
