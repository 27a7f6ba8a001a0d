# Run by Maven (generate-sources) in target/: unpack the AARs copied to aar/, put their classes
# into classes/ (so they are on the compile and test class paths), and run aapt over the app's
# and the libraries' res/ to make R.java (app + each library package) and the resource apk app.ap_.
set -e
p= s=
for a in aar/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] && s="$s -S $d/res"
  [ -s $d/R.txt ] && p="$p:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $s \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r --extra-packages ${p#:} -F app.ap_
