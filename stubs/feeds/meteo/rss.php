<?xml version="1.0" encoding="UTF-8"?>
<rss version="2.0" xmlns:dc="http://purl.org/dc/elements/1.1/" xmlns:media="http://search.yahoo.com/mrss/" xmlns:ara="http://www.newspaper.example/rss/ara">
<channel>
<title>Meteo</title>
<link>http://www.newspaper.example/</link>
<description>Meteo</description>
<item>
<title>Barcelona</title>
<link>http://www.newspaper.example/meteo/</link>
<media:content url="http://s3.newsfeed.example/img/meteo-sol.png" type="image/png"/>
<ara:temperature>14</ara:temperature>
</item>
<item>
<title>Girona</title>
<link>http://www.newspaper.example/meteo/</link>
<media:content url="http://s3.newsfeed.example/img/meteo-nuvol.png" type="image/png"/>
<ara:temperature>11</ara:temperature>
</item>
<item>
<title>Lleida</title>
<link>http://www.newspaper.example/meteo/</link>
<media:content url="http://s3.newsfeed.example/img/meteo-boira.png" type="image/png"/>
<ara:temperature>9</ara:temperature>
</item>
<item>
<title>Tarragona</title>
<link>http://www.newspaper.example/meteo/</link>
<media:content url="http://s3.newsfeed.example/img/meteo-sol.png" type="image/png"/>
<ara:temperature>15</ara:temperature>
</item>
<item>
<title>Tremp</title>
<link>http://www.newspaper.example/meteo/</link>
<media:content url="http://s3.newsfeed.example/img/meteo-pluja.png" type="image/png"/>
<ara:temperature>6</ara:temperature>
</item>
</channel>
</rss>
