# Links src/main/res into target/resources.ap_ with R.java's ids against $1, the android-all jar,
# and takes the classes of $2, the androidx.test monitor AAR, for the tests' class path.
set -e
awk -F'[ =;]+' '/final class/{t=$6} /static int/{n=$5; if (t=="style") gsub("_",".",n); print "com.jalrevio.calchat:" t "/" n " = " $6}' \
  src/main/java/com/jalrevio/calchat/R.java > target/ids.txt
aapt2 compile --dir src/main/res -o target/res.zip
aapt2 link -o target/resources.ap_ -I "$1" --manifest src/main/AndroidManifest.xml --stable-ids target/ids.txt target/res.zip
cd target && jar xf "$2" classes.jar
