#!/usr/bin/perl
# Rewrites support-library class names in class files' constant pools to their androidx names
# (what Gradle's Jetifier does for arouter-api/arouter-compiler). Usage: jetify.pl file.class...
use strict; use warnings;
my %map = (
  'android/support/v4/app/ActivityCompat' => 'androidx/core/app/ActivityCompat',
  'android/support/v4/app/ActivityOptionsCompat' => 'androidx/core/app/ActivityOptionsCompat',
  'android/support/v4/app/Fragment' => 'androidx/fragment/app/Fragment',
  'android.support.v4.app.Fragment' => 'androidx.fragment.app.Fragment',
  'android/support/annotation' => 'androidx/annotation',
  'android.support.annotation' => 'androidx.annotation',
);
for my $f (@ARGV) {
  open(my $in, '<:raw', $f) or die "$f: $!"; local $/; my $d = <$in>; close $in;
  next unless substr($d, 0, 4) eq "\xCA\xFE\xBA\xBE";
  my $count = unpack('n', substr($d, 8, 2)); my $pos = 10; my $out = substr($d, 0, 10); my $changed = 0;
  for (my $i = 1; $i < $count; $i++) {
    my $tag = ord(substr($d, $pos, 1));
    if ($tag == 1) {
      my $len = unpack('n', substr($d, $pos + 1, 2)); my $s = substr($d, $pos + 3, $len); my $o = $s;
      for my $k (sort { length($b) <=> length($a) } keys %map) { $s =~ s/\Q$k\E/$map{$k}/g; }
      $changed ||= $s ne $o; $out .= "\x01" . pack('n', length $s) . $s; $pos += 3 + $len; next;
    }
    my %size = (3=>5,4=>5,5=>9,6=>9,7=>3,8=>3,9=>5,10=>5,11=>5,12=>5,15=>4,16=>3,17=>5,18=>5,19=>3,20=>3);
    die "$f: bad tag $tag" unless $size{$tag};
    $out .= substr($d, $pos, $size{$tag}); $pos += $size{$tag};
    $i++ if $tag == 5 || $tag == 6;
  }
  next unless $changed;
  $out .= substr($d, $pos);
  open(my $o, '>:raw', $f) or die; print $o $out; close $o;
}
